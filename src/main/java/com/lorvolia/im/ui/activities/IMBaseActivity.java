package com.lorvolia.im.ui.activities;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's session and chat activities: an AppCompatActivity, since they set their own
 * toolbars.
 */
public class IMBaseActivity extends AppCompatActivity {

    /**
     * Called when a list of the screen is scrolled to its bottom; the chat screen overrides it.
     */
    public void onBottomReached(boolean bottom) {
    }
}
