/*
 * Binds a ChannelDetailViewModel to a comment row: a checkbox follows the selected LiveData and
 * three TextViews show the user name, comment and duration strings. setHandler and the four
 * LiveData observers only set bits in dirtyFlags and request a rebind; executeBindings takes and
 * clears the bits under the lock, re-reads only the LiveData whose bits are set and updates just
 * those views. Bits 0x1, 0x2, 0x4 and 0x8 track the selected, comment, duration and user-name
 * LiveData, 0x10 a new handler and 0x20 a full invalidation.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.ralletec.mobile.contentlive.R;

import app.player.viewmodel.ChannelDetailViewModel;

public class CommentRowBinding extends ListItemBindingBase {

    public static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    public static final SparseIntArray VIEWS_WITH_IDS;

    public final ConstraintLayout rootLayout;

    public long dirtyFlags;

    static {
        // Views that have ids but no bound expression get slots 5 to 11, after the root at 0 and
        // the bound views at 1 to 4.
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.divider, 5);
        VIEWS_WITH_IDS.put(R.id.divider2, 6);
        VIEWS_WITH_IDS.put(R.id.divider3, 7);
        VIEWS_WITH_IDS.put(R.id.tv_comments_edit, 8);
        VIEWS_WITH_IDS.put(R.id.tv_comments_delete, 9);
        VIEWS_WITH_IDS.put(R.id.iv_comments_pencil, 10);
        VIEWS_WITH_IDS.put(R.id.iv_comment_cross, 11);
    }

    public CommentRowBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Twelve slots cover the root, four bound views and seven id-only views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, INCLUDES, VIEWS_WITH_IDS));
    }

    // Views are mapped once and handed to the base constructor by index
    private CommentRowBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of LiveData slots this binding observes, matching the
        // updateLiveDataRegistration indices 0 to 3. Slot positions come from the layout mapping,
        // so these casts fail if a view in the layout changes type.
        super(bindingComponent, root, 4, (CheckBox) bindings[2],
                (View) bindings[5],
                (View) bindings[6],
                (View) bindings[7],
                (ImageView) bindings[11],
                (ImageView) bindings[10],
                (TextView) bindings[4],
                (TextView) bindings[9],
                (TextView) bindings[3],
                (TextView) bindings[8],
                (TextView) bindings[1]);
        // All bits stay set until invalidateAll narrows them to 0x20 and schedules the first bind.
        this.dirtyFlags = -1L;
        this.checkBox.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.dateText.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long flags;
        // Snapshot and clear under the lock, so a change arriving during this pass sets fresh bits
        // for another pass instead of being lost.
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ChannelDetailViewModel handler = this.mHandler;
        boolean s = false;
        String subtitleS = null;
        String dateS = null;
        String titleS = null;
        // 0x3f covers every input bit; with none set nothing is read or written.
        if ((0x3fL & flags) != 0L) {
            // Each group pairs one LiveData bit with 0x10|0x20, so setHandler or invalidateAll
            // refresh all four views while a single LiveData change refreshes only its own view.
            // Example: a duration change sets 0x4, which hits only 0x34, so only dateText is
            // rewritten.
            if ((flags & 0x31L) != 0L) {
                LiveData<Boolean> isChecked;
                if (handler != null) {
                    isChecked = handler.getSelectedLiveData();
                } else {
                    isChecked = null;
                }
                // Slot 0 routes changes back through onFieldChange case 0; null drops the old
                // observer when there is no handler.
                updateLiveDataRegistration(0, isChecked);
                Boolean checkedValue = isChecked != null ? isChecked.getValue() : null;
                // A missing handler, LiveData or value leaves the box unchecked.
                if (checkedValue != null) {
                    s = checkedValue;
                }
                if ((flags & 0x31L) != 0L) {
                    if (s) {
                        flags |= 128L;
                    } else {
                        flags |= 64L;
                    }
                }
            }
            // Slot 1, the comment LiveData, fills subtitleText; its change callback is
            // onChangeViewModelTitle.
            if ((flags & 0x32L) != 0L) {
                LiveData<String> subtitle;
                if (handler != null) {
                    subtitle = handler.getCommentLiveData();
                } else {
                    subtitle = null;
                }
                updateLiveDataRegistration(1, subtitle);
                if (subtitle != null) {
                    subtitleS = subtitle.getValue();
                }
            }
            if ((flags & 0x34L) != 0L) {
                LiveData<String> date;
                if (handler != null) {
                    date = handler.getDurationLiveData();
                } else {
                    date = null;
                }
                updateLiveDataRegistration(2, date);
                if (date != null) {
                    dateS = date.getValue();
                }
            }
            // Slot 3, the user-name LiveData, fills titleText; its change callback is
            // onChangeViewModelDescription.
            if ((flags & 0x38L) != 0L) {
                LiveData<String> title;
                if (handler != null) {
                    title = handler.getUserNameLiveData();
                } else {
                    title = null;
                }
                updateLiveDataRegistration(3, title);
                if (title != null) {
                    titleS = title.getValue();
                }
            }
        }
        if ((0x31L & flags) != 0L) {
            CompoundButton c = this.checkBox;
            // Skipping a matching state avoids a redundant setChecked call on the box.
            if (c.isChecked() != s) {
                c.setChecked(s);
            }
        }
        // With no handler these null strings are passed to setText.
        if ((0x38L & flags) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, titleS);
        }
        if ((0x32L & flags) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, subtitleS);
        }
        if ((flags & 0x34L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateText, dateS);
        }
    }

    @Override
    public void setHandler(ChannelDetailViewModel handler) {
        // Marks 0x10 so all four groups rerun, then notifies property 3 and schedules a rebind.
        this.mHandler = handler;
        synchronized (this) {
            this.dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 3 is the id setHandler notifies.
        if (variableId != 3) {
            return false;
        }
        // The cast throws ClassCastException if the variable is not a ChannelDetailViewModel.
        setHandler((ChannelDetailViewModel) variable);
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the selected LiveData, 1 the comment, 2 the duration and 3 the user name, as
        // registered in executeBindings.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelChecked(fieldId);
            case 1:
                return onChangeViewModelTitle(fieldId);
            case 2:
                return onChangeViewModelSubtitle(fieldId);
            case 3:
                return onChangeViewModelDescription(fieldId);
        }
        return false;
    }

    public final boolean onChangeViewModelDescription(int fieldId) {
        switch (fieldId) {
            // Sets 0x8, read only by group 0x38, which fills titleText from the user name; only
            // field id 0 counts, and false ignores the notification.
            case 0: {
                synchronized (this) {
                    this.dirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings clears the flags.
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeViewModelTitle(int fieldId) {
        switch (fieldId) {
            case 0: {
                // Sets 0x2, read only by group 0x32, which fills subtitleText from the comment.
                synchronized (this) {
                    this.dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 alone suffices because it lies inside 0x31, 0x32, 0x34 and 0x38.
            this.dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    public final boolean onChangeViewModelChecked(int fieldId) {
        switch (fieldId) {
            case 0: {
                // Sets 0x1, read only by the checkbox group 0x31.
                synchronized (this) {
                    this.dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeViewModelSubtitle(int fieldId) {
        switch (fieldId) {
            case 0: {
                // Sets 0x4, read only by the duration group 0x34.
                synchronized (this) {
                    this.dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
}
