/*
 * Sends every click on the view it listens to on to the owner's actionHandler.
 */
package app.util;

import android.view.View;

public class ClickHandler implements View.OnClickListener{


    public final ItemActions owner;

    public ClickHandler(ItemActions owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.actionHandler.d();
    }
}
