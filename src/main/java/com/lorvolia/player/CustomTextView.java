/*
 * A text view with no behaviour of its own: each constructor passes its arguments unchanged to
 * AppCompatTextView.
 */
package com.lorvolia.player;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The text buttons of the player controls (fragment_playercontrols).
 */
public class CustomTextView extends AppCompatTextView {
    public CustomTextView(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this two-argument form and passes the XML attributes, so it must stay
     * for the view to inflate.
     */
    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
