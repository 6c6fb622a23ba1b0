/*
 * Inflates two row layouts and builds their bindings directly. It checks that the binding fields
 * are the layout's own views, and that view-model values reach the views after
 * executePendingBindings. The metadata child row shows a Metadata entry's key and value. The
 * filter card shows a FilterSelection's text, in white when selected and light grey when not. The
 * same binding and view model are reused for both selections, so the colour has to follow the new
 * value.
 */
package app.ui.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.filter.FilterItemViewModel;
import app.player.viewmodel.ContentHeaderViewModel;

import com.ralletec.mobile.contentlive.R;
import com.ralletec.mobile.contentlive.data.model.FilterSelection;
import com.ralletec.mobile.contentlive.data.model.Metadata;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Row layouts bound the way ViewerDataBinderMapper binds them: the layout's tagged views reach the
 * binding, and a view model's values reach the views after executePendingBindings.
 */
@RunWith(RobolectricTestRunner.class)
public class RowBindingTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private View inflate(int layoutId) {
        // A null parent with attachToRoot false returns the row's root view itself, unattached.
        return LayoutInflater.from(context).inflate(layoutId, null, false);
    }

    @Test
    public void metadataChildRowShowsKeyAndValue() {
        View root = inflate(R.layout.row_item_meta_data_child);
        // A null component is passed. The assertSame checks compare by identity, so the binding
        // must hold the very views of this root.
        TwoTextBinding binding = new TwoTextBindingImpl(null, root);
        assertSame(root.findViewById(R.id.title_name), binding.titleText);
        assertSame(root.findViewById(R.id.title_value), binding.subtitleText);

        ContentHeaderViewModel row = new ContentHeaderViewModel();
        // Only the first two Metadata arguments are checked; they show as the title and the value.
        row.setHeader(new Metadata("Status", "approved", false, ""));
        binding.setViewModel(row);
        // Bindings apply changes lazily; executePendingBindings forces them now so the texts below
        // are already set.
        binding.executePendingBindings();

        assertEquals("Status", binding.titleText.getText().toString());
        assertEquals("approved", binding.subtitleText.getText().toString());
    }

    @Test
    public void filterCardShowsTextAndSelectionColour() {
        View root = inflate(R.layout.row_item_filter_content_row);
        // The card layout is bound through CardRowBinding and used through its AbstractTextBinding
        // type, whose titleView the checks read.
        AbstractTextBinding binding = new CardRowBinding(null, root);
        FilterItemViewModel item = new FilterItemViewModel();

        item.bind(new FilterSelection("Drama", true));
        binding.setViewModel(item);
        binding.executePendingBindings();
        assertEquals("Drama", binding.titleView.getText().toString());
        assertEquals(ContextCompat.getColor(context, R.color.white_text_color), binding.titleView.getCurrentTextColor());

        // Rebinding the same item with an unselected entry checks that the colour switches back,
        // and was not only set once.
        item.bind(new FilterSelection("News", false));
        binding.setViewModel(item);
        binding.executePendingBindings();
        assertEquals("News", binding.titleView.getText().toString());
        assertEquals(ContextCompat.getColor(context, R.color.light_grey_text_color), binding.titleView.getCurrentTextColor());
    }
}
