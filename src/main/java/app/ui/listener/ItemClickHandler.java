/*
 * Click listener that forwards each click to an ItemClickCallback with the position fixed at
 * construction, so every position needs its own instance.
 */
package app.ui.listener;

import android.view.View;

public final class ItemClickHandler implements View.OnClickListener {

    public final int position;
    public final ItemClickCallback callback;

    public interface ItemClickCallback {
        void onItemClick(int position, View view);
    }

    public ItemClickHandler(ItemClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        callback.onItemClick(position, v);
    }
}
