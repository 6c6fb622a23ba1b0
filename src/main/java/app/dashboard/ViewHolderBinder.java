/*
 * Contract for objects that bind data into a RecyclerView view holder.
 */
package app.dashboard;

import androidx.recyclerview.widget.RecyclerView;

public interface ViewHolderBinder {
    void onBindViewHolder(RecyclerView.ViewHolder holder);
}
