package app.session;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing decorator for the recyclerview which puts margin spacing
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Spacing value for the view fetched from the given dimension resource
     */
    public int spacing;

    /**
     * Initializes spacing value given by the resource
     *
     * @param context
     */
    public SpacingItemDecoration(Context context, int value) {

        spacing = context.getResources().getDimensionPixelSize(value);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        super.getItemOffsets(outRect, view, parent, state);

        outRect.set(spacing, spacing, spacing, spacing);
    }
}
