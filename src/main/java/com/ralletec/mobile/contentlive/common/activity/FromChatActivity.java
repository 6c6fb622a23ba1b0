/*
 * Opens a forwarded chat video in a comment viewer. onCreate reads the "Forward_Message" string
 * list from the launch intent and, if present, calls openVideoFromChat. That method turns the list
 * into a one-item MessageItem list plus start and end times, logs an analytics event and asks the
 * fragment host to navigate with code 7. navigateTo, the FragmentNavigator callback, builds a
 * CommentFragment for code 7, pops a CommentFragment already on top of the back stack, and adds
 * the new one to the given container. Back presses close the activity outright.
 */
package com.ralletec.mobile.contentlive.common.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.callback.FragmentNavigator;
import app.chat.util.ChatUtilsKt;
import app.comments.viewer.CommentFragment;
import app.landing.BaseSessionActivity;
import app.session.SessionPrefs;

import com.ralletec.mobile.contentlive.R;
import com.ralletec.mobile.contentlive.application.CLApplication;
import com.ralletec.mobile.contentlive.data.model.MessageItem;

import java.util.ArrayList;

public final class FromChatActivity extends BaseSessionActivity implements FragmentNavigator {
    /**
     * Positional fields of the forwarded message; its length selects one of two layouts, with 13
     * or more entries carrying an extra id at index 2.
     */
    public ArrayList<String> forwardMessages;
    /**
     * Fragment most recently created by navigateTo, reused as the target when a later call passes
     * a code other than 7.
     */
    public Fragment currentFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_from_chat);
        forwardMessages = getIntent().getStringArrayListExtra("Forward_Message");
        if (forwardMessages != null) {
            openVideoFromChat();
        }
    }

    public final void openVideoFromChat() {
        Bundle assetBundle = new Bundle();
        assetBundle.putBoolean("isOpenFromChat", true);
        assetBundle.putParcelableArrayList("messageItem", buildMessageItems());
        assetBundle.putInt("POSITION", 0);
        assetBundle.putInt("ASSET_TYPE", 2);
        // Times follow the content type, so they sit one index later in the longer layout: 13
        // entries give start at 11 and end at 12, while 12 entries give 10 and 11. The shorter
        // layout needs at least 12 entries or get throws IndexOutOfBoundsException.
        if (forwardMessages.size() > 12) {
            assetBundle.putString("Start_Time", forwardMessages.get(11));
            assetBundle.putString("End_Time", forwardMessages.get(12));
        } else {
            assetBundle.putString("Start_Time", forwardMessages.get(10));
            assetBundle.putString("End_Time", forwardMessages.get(11));
        }

        Bundle bundle = new Bundle();
        SessionPrefs instance = SessionPrefs.instance(this);
        bundle.putString("User_Name", instance.getUserName());
        // Relies on CLApplication.onCreate having set analytics; the event carries the signed-in
        // user name from SessionPrefs.
        CLApplication.analytics.logEvent("Video_Opened_From_Chat", bundle);
        FragmentNavigator fragmentNavigator = getFragmentHost();
        // With no host the event is still logged but nothing opens.
        if (fragmentNavigator != null) {
            fragmentNavigator.navigateTo(7, assetBundle, R.id.lyt_fragment_placeholder_2);
        }
    }

    public final ArrayList<MessageItem> buildMessageItems() {
        ArrayList<MessageItem> itemList = new ArrayList<>();
        // Starts from an item with every field empty and fills only the fields the message
        // carries.
        MessageItem item = new MessageItem(null, null, null, null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                null, null, null, -1, 262143, null);

        // Messages with more than 12 fields also carry a review request id at index 2
        if (forwardMessages.size() > 12) {
            item.setDmGuid(forwardMessages.get(0));
            item.setVideoUrl(forwardMessages.get(1));
            item.setRevReqId(forwardMessages.get(2));
            item.setFrameRate(forwardMessages.get(3));
            item.setDisplayName(forwardMessages.get(4));
            item.setThumbnailUrl(forwardMessages.get(5));
            item.setDuration(forwardMessages.get(6));
            item.setUploadedDateTime(ChatUtilsKt.formatDateIso(forwardMessages.get(7)));
            item.setOnAirDateTime(ChatUtilsKt.formatDateIso(forwardMessages.get(8)));
            item.setSom(forwardMessages.get(9));
            item.setContentType(forwardMessages.get(10));
        } else {
            // Example: in a 12-entry list index 2 is the frame rate, which a 13-entry list holds
            // at index 3 after the review request id.
            item.setDmGuid(forwardMessages.get(0));
            item.setVideoUrl(forwardMessages.get(1));
            item.setFrameRate(forwardMessages.get(2));
            item.setDisplayName(forwardMessages.get(3));
            item.setThumbnailUrl(forwardMessages.get(4));
            item.setDuration(forwardMessages.get(5));
            item.setUploadedDateTime(ChatUtilsKt.formatDateIso(forwardMessages.get(6)));
            item.setOnAirDateTime(ChatUtilsKt.formatDateIso(forwardMessages.get(7)));
            item.setSom(forwardMessages.get(8));
            item.setContentType(forwardMessages.get(9));
        }

        itemList.add(item);

        return itemList;
    }

    @Override
    public void setBackEnabled(boolean z) {

    }

    @Override
    public void setLoadingVisible(boolean z) {

    }


    @Override
    public void navigateTo(int i, Bundle bundle, int i2) {
        try {
            FragmentManager fragmentManager = getSupportFragmentManager();

            if (i == 7) {
                currentFragment = new CommentFragment();
                if (fragmentManager.getBackStackEntryCount() != 0) {
                    // Only the top entry is checked, so a CommentFragment lower in the stack
                    // stays.
                    FragmentManager.BackStackEntry backEntry = fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1);
                    // Drop the previous instance from the top of the back stack
                    if (CommentFragment.class.getName().equals(backEntry.getName())) {
                        fragmentManager.popBackStack();
                    }
                }
            }

            // For codes other than 7 the previous fragment is reused; before any code-7 call it is
            // null and the method returns.
            if (currentFragment == null) {
                return;
            }
            if (bundle != null) {
                Fragment fragment = currentFragment;
                if (fragment != null) {
                    fragment.setArguments(bundle);
                }
            }

            // The class name serves as both tag and back-stack name, which is what the
            // CommentFragment check above compares against.
            String name = null;

            Fragment fragment = currentFragment;
            Class clsClass = null;
            if (fragment != null) {
                clsClass = fragment.getClass();
            }
            if (clsClass != null) {
                name = clsClass.getName();
            }

            FragmentTransaction beginTransaction = fragmentManager.beginTransaction();

            Fragment fragment2 = currentFragment;
            if (fragment2 != null) {
                // add rather than replace keeps earlier fragments in the container beneath the new
                // one.
                beginTransaction.add(i2, fragment2, name);
                beginTransaction.addToBackStack(name);
                beginTransaction.commit();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    public void navigateToTag(String str) {

    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
