package com.ralletec.mobile.contentlive.common.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.callback.Checkable;
import app.callback.FragmentNavigator;
import app.callback.ParamCallback;
import app.chat.ChatManager;
import app.chat.listener.MessageStoreListener;
import app.chat.util.ChatUtilsKt;
import app.comments.viewer.CommentFragment;
import app.dashboard.DashboardFragment;
import app.dashboard.GraphFragment;
import app.filter.FilterDashboardFragment;
import app.landing.BaseSessionActivity;
import app.landing.CancelClickListener;
import app.landing.ConfigFetchListener;
import app.landing.LandingDrawerToggle;
import app.landing.LogoutConfirmListener;
import app.landing2.LandingFragment;
import app.login.okta.LoginFragment;
import app.login.okta.OktaLoginFragment;
import app.pubnub.PubNubManager;
import app.session.AppState;
import app.session.SessionPrefs;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.lorvolia.im.core.model.IMChatMessage;
import com.lorvolia.im.core.model.IMChatUser;
import com.lorvolia.im.ui.activities.IMChatThreadListActivity;
import com.ralletec.mobile.contentlive.R;
import com.ralletec.mobile.contentlive.application.CLApplication;
import com.ralletec.mobile.contentlive.data.model.DataParser;
import com.ralletec.mobile.contentlive.data.model.GetChatUserListResponse;
import com.ralletec.mobile.contentlive.networking.CLApiRequest;
import com.ralletec.mobile.contentlive.search.SearchActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONObject;

public class LandingActivity extends BaseSessionActivity implements ParamCallback, FragmentNavigator,
        NavigationView.OnNavigationItemSelectedListener, View.OnClickListener, MessageStoreListener {

    public Context context;
    public Checkable backHandler = null;

    public SessionPrefs session;
    public CLApiRequest apiRequest;

    public RelativeLayout headerWrapper, chatIconWrapper;
    public TextView unreadChatCount;
    public boolean chatStarted = false;
    public boolean userListLoading = false;

    public long lastBackPressTime;
    public DrawerLayout drawerLayout;

    /*Firebase Remote Config*/
    public FirebaseRemoteConfig remoteConfig;

    @Override
    @SuppressLint("RtlHardcoded")
    public void onBackPressed() {
        if (backHandler != null && backHandler.isAvailable()) return;
        if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.LEFT))
            drawerLayout.closeDrawer(Gravity.LEFT);
        else if (getSupportFragmentManager().getBackStackEntryCount() > 1)
            super.onBackPressed();
        else {
            if (System.currentTimeMillis() - lastBackPressTime > 3000)
                Toast.makeText(context, "Press back again to exit", Toast.LENGTH_SHORT).show();
            else
                finish();
            lastBackPressTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_landing);
        context = this;
        session = SessionPrefs.getInstance(context);

        apiRequest = new CLApiRequest(context);

        headerWrapper = findViewById(R.id.rl_landing_header_wrapper);

        ImageView mNavMenuIcon = findViewById(R.id.iv_toolbar_nav_menu_icon);
        mNavMenuIcon.setOnClickListener(this);

        ImageView btnIcon = findViewById(R.id.iv_toolbar_icon);
        btnIcon.setOnClickListener(this);

        TextView tvToolbarTitle = findViewById(R.id.tv_toolbar_title);
        tvToolbarTitle.setOnClickListener(this);

        ImageView searchIcon = findViewById(R.id.iv_search_icon);
        searchIcon.setOnClickListener(this);

        chatIconWrapper = findViewById(R.id.rl_chat_icon_wrapper);
        chatIconWrapper.setOnClickListener(this);

        unreadChatCount = findViewById(R.id.unread_chat_count);

        drawerLayout = findViewById(R.id.dl_landing);
        final LandingDrawerToggle mActionBarDrawerToggle = new LandingDrawerToggle(this, this,
                drawerLayout, null, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(mActionBarDrawerToggle);

        NavigationView navigationView = findViewById(R.id.nav_landing);
        navigationView.setNavigationItemSelectedListener(this);

        openInitialScreen();
    }

    @Override
    public void onResume() {
        super.onResume();

        setupRemoteConfig();

        if (chatStarted)
            setUnreadChatCount(ChatManager.getInstance().getUnreadCount());
    }

    @Override
    public void onDestroy() {
        if (ChatManager.getInstance().unreadListener == this)
            ChatManager.getInstance().unreadListener = null;
        super.onDestroy();
    }

    @SuppressLint("RtlHardcoded")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_toolbar_nav_menu_icon:
                if (drawerLayout.isDrawerOpen(Gravity.LEFT))
                    drawerLayout.closeDrawer(Gravity.LEFT);
                else
                    drawerLayout.openDrawer(Gravity.LEFT);
                break;

            case R.id.iv_toolbar_icon:
            case R.id.tv_toolbar_title:
            case R.id.rl_nav_header_change_role_wrapper:
                drawerLayout.closeDrawer(Gravity.LEFT);
                openInitialScreen();
                break;

            case R.id.iv_search_icon:
                startActivity(new Intent(this, SearchActivity.class));
                break;

            case R.id.rl_chat_icon_wrapper:
                if (ChatUtilsKt.getCurrentUsers() != null && !ChatUtilsKt.getCurrentUsers().isEmpty() && !chatStarted) {
                    ChatUtilsKt.initChatSession(this, ChatUtilsKt.getCurrentUsers(), getResources().getString(R.string.push_notification_title));
                    chatStarted = true;
                    ChatManager.getInstance().unreadListener = LandingActivity.this;
                    setUnreadChatCount(ChatManager.getInstance().getUnreadCount());
                    final Bundle bundle = new Bundle();
                    bundle.putString("User_Name", session.getUserName());
                    CLApplication.analytics.logEvent("Chat_Opened", bundle);
                    startActivity(new Intent(this, IMChatThreadListActivity.class));
                } else if (ChatUtilsKt.getCurrentUsers() != null && !ChatUtilsKt.getCurrentUsers().isEmpty() && chatStarted) {
                    final Bundle bundle = new Bundle();
                    bundle.putString("User_Name", session.getUserName());
                    CLApplication.analytics.logEvent("Chat_Opened", bundle);
                    startActivity(new Intent(this, IMChatThreadListActivity.class));
                } else {
                    Toast.makeText(context, "Reconnecting...", Toast.LENGTH_SHORT).show();
                    loadChatUsers();
                }
                break;
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.menu_settings:
                if (ChatUtilsKt.getCurrentUsers() != null && !ChatUtilsKt.getCurrentUsers().isEmpty() && !chatStarted) {
                    ChatUtilsKt.initChatSession(this, ChatUtilsKt.getCurrentUsers(), getResources().getString(R.string.push_notification_title));
                    chatStarted = true;
                    ChatManager.getInstance().unreadListener = LandingActivity.this;
                    setUnreadChatCount(ChatManager.getInstance().getUnreadCount());
                    final Bundle bundle = new Bundle();
                    bundle.putString("User_Name", session.getUserName());
                    CLApplication.analytics.logEvent("Chat_Opened", bundle);
                    startActivity(new Intent(this, IMChatThreadListActivity.class));
                } else if (ChatUtilsKt.getCurrentUsers() != null && !ChatUtilsKt.getCurrentUsers().isEmpty() && chatStarted) {
                    final Bundle bundle = new Bundle();
                    bundle.putString("User_Name", session.getUserName());
                    CLApplication.analytics.logEvent("Chat_Opened", bundle);
                    startActivity(new Intent(this, IMChatThreadListActivity.class));
                } else {
                    Toast.makeText(context, "Reconnecting...", Toast.LENGTH_SHORT).show();
                    loadChatUsers();
                }
                break;

            case R.id.menu_about_app:
                Dialog dialog = new Dialog(context);
                dialog.setContentView(R.layout.dialog_about_app);
                TextView tvAppVersion = dialog.findViewById(R.id.tv_about_app_version_name);
                TextView tvAboutApp = dialog.findViewById(R.id.tv_about_app_build_date);

                try {
                    tvAppVersion.setText(context.getPackageManager()
                            .getPackageInfo(context.getPackageName(), 0).versionName);
                    SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yy, HH:mm");
                    String dateString = sdf.format(new Date(1611741493054L));
                    tvAboutApp.setText(dateString);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    tvAppVersion.setText("");
                    tvAboutApp.setText("");
                }
                dialog.show();
                break;

            case R.id.menu_logout:
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Logout");
                builder.setMessage("Are you sure you want to logout?");
                builder.setCancelable(false);
                builder.setPositiveButton("Yes", new LogoutConfirmListener(this));
                builder.setNegativeButton("No", new CancelClickListener(this));
                builder.create().show();
                break;
        }
        drawerLayout.closeDrawer(Gravity.LEFT);
        return true;
    }

    @Override
    public void onValue(int actionID, Object data) {
        if (actionID == 17) {
            if (data != null) {
                GetChatUserListResponse[] result = DataParser.parseJson((String) data, GetChatUserListResponse[].class);
                ArrayList<IMChatUser> users = new ArrayList<>();
                if (result != null) {
                    for (int i = 0; i <= result.length - 1; i++) {
                        IMChatUser user = new IMChatUser();
                        user.userId = result[i].getUserID().toString();
                        user.userName = result[i].getLoginID();
                        users.add(user);
                    }

                    if (ChatUtilsKt.getCurrentUsers() != null && !ChatUtilsKt.getCurrentUsers().isEmpty() && chatStarted) {
                        ChatManager.getInstance().saveUsers(users);
                    } else {
                        ChatUtilsKt.initChatSession(this, users, getResources().getString(R.string.push_notification_title));
                        chatStarted = true;
                        if (session.prefs.getBoolean("IS_LOGIN_CHANGED", false)) {
                            PubNubManager.getInstance().loadHistory(session.getUserId(), true);
                            session.editor.putBoolean("IS_LOGIN_CHANGED", false).commit();
                        } else {
                            PubNubManager.getInstance().loadHistory(session.getUserId(), false);
                        }
                        ChatManager.getInstance().unreadListener = LandingActivity.this;
                        setUnreadChatCount(ChatManager.getInstance().getUnreadCount());
                    }
                }
            }
            userListLoading = false;
            if (chatIconWrapper.getChildCount() > 2) {
                chatIconWrapper.removeViewAt(2);
            }
        }
    }

    @Override
    public void onText(int actionID, String data) {
        ChatUtilsKt.dismissProgressDialog();
        if (actionID == 17) {
            userListLoading = false;
            if (chatIconWrapper.getChildCount() > 2) {
                chatIconWrapper.removeViewAt(2);
            }
        }
    }

    public final void openInitialScreen() {
        if (session.prefs.getBoolean("IS_USER_LOGGED_IN", false)) {
            if (session.isSessionInvalidated() || 0 == session.getLastActiveTime()
                    || (System.currentTimeMillis() - session.getLastActiveTime()) > session.getSessionTimeoutMinutes() * 60 * 1000)
                navigateTo(1, null, R.id.lyt_fragment_placeholder_2);
            else
                navigateTo(3, null, R.id.lyt_fragment_placeholder_0);
        } else {
            navigateTo(1, null, R.id.lyt_fragment_placeholder_2);
        }
    }

    @Override
    public void navigateTo(int type, Bundle data, int containerId) {
        try {
            FragmentManager manager = getSupportFragmentManager();
            Fragment nextFragment = null;
            switch (type) {
                case 1:
                    //For clearing  all the stack operations
                    getSupportFragmentManager().popBackStack(null, 1);
                    nextFragment = new LoginFragment();
                    break;

                case 2:
                    getSupportFragmentManager().popBackStack();
                    nextFragment = new OktaLoginFragment();
                    break;

                case 3:
                    getSupportFragmentManager().popBackStack(null, 1);
                    nextFragment = new LandingFragment();

                    loadChatUsers();
                    onLandingOpened();
                    break;

                case 4:
                    nextFragment = new DashboardFragment();
                    break;

                case 5:
                    nextFragment = new GraphFragment();
                    break;

                case 6:
                    nextFragment = new FilterDashboardFragment();
                    break;

                case 7:
                    nextFragment = new CommentFragment();
                    // A comment screen already on top of the back stack is replaced
                    FragmentManager.BackStackEntry backStatus = manager.getBackStackEntryAt(manager.getBackStackEntryCount() - 1);
                    if (backStatus.getName().equals(CommentFragment.class.getName()))
                        manager.popBackStack();
                    break;
            }

            if (nextFragment != null) {
                if (data != null) nextFragment.setArguments(data);
                String backStateName = nextFragment.getClass().getName();
                FragmentTransaction ft = manager.beginTransaction();
                ft.replace(containerId, nextFragment, backStateName);
                ft.addToBackStack(backStateName);
                ft.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setBackEnabled(boolean enable) {
        if (enable) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    @Override
    public void setLoadingVisible(boolean visible) {
        headerWrapper.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** The viewer hides the toolbar while it is shown: the same header setLoadingVisible shows. */
    @Override
    public void setMainNavigationVisible(boolean visible) {
        setLoadingVisible(visible);
    }

    /** While the viewer is open, back leaves it and the drawer stays closed. */
    @Override
    public void setViewerOpen(boolean open) {
        setBackEnabled(open);
    }

    @Override
    public void navigateToTag(String tag) {
        ((TextView) findViewById(R.id.tv_toolbar_title)).setText(tag);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    public static void updateNavHeader(LandingActivity ac) {
        NavigationView nv = ac.findViewById(R.id.nav_landing);
        View headerView = nv.getHeaderView(0);
        ((TextView) headerView.findViewById(R.id.tv_nav_user_initial)).setText(ac.session.getUserName());
        ((TextView) headerView.findViewById(R.id.tv_nav_header_name)).setText(ac.session.getUserName());
        ((TextView) headerView.findViewById(R.id.tv_nav_header_role)).setText(ac.session.getRoleName());
        headerView.findViewById(R.id.rl_nav_header_change_role_wrapper)
                .setOnClickListener(ac);
    }

    public void loadChatUsers() {
        if (ChatUtilsKt.isNetworkConnected()) {
            if (!userListLoading) {
                userListLoading = true;
                Map<String, String> m = new HashMap<>();
                m.put("UserId", session.getUserId());
                m.put("PageNo", "0");
                m.put("PageSize", "3000");
                m.put("SortFieldsWithDirection", "FirstName:ASC");

                m.put("TSID", ChatUtilsKt.currentTimestampKey(context));
                String json = DataParser.toJsonString(m);
                m.put("zzRandom", ChatUtilsKt.signWithHmac(context, json));

                // 17: chat user list request
                apiRequest.selectEndpoint(17)
                        .withJson(new JSONObject(m))
                        .withCallback(this)
                        .withParams(ChatUtilsKt.buildUserHeaders(context))
                        .start();

                if (ChatUtilsKt.getCurrentUsers() == null || ChatUtilsKt.getCurrentUsers().isEmpty()) {
                    ProgressBar progressBar = new ProgressBar(context);
                    progressBar.setLayoutParams(new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                    progressBar.setIndeterminate(true);
                    chatIconWrapper.addView(progressBar);
                }
            }

        }
    }

    public final void setUnreadChatCount(final int count) {
        if (count > 0) {
            unreadChatCount.setVisibility(View.VISIBLE);
            unreadChatCount.setText(String.valueOf(count));
        } else
            unreadChatCount.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onMessageStored(final int count, IMChatMessage message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setUnreadChatCount(count);
            }
        });
    }

    public void showUpdateSnackbar() {
        if (AppState.versionCode > 5) {
            Snackbar snackbar = Snackbar.make(findViewById(R.id.ll_landing), "New version available", Snackbar.LENGTH_LONG);
            View.OnClickListener updateClickListener = view -> {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=com.ralletec.mobile.contentlive"));
                boolean marketFound = false;
                // Open the Play Store app directly when it can handle the link
                for (ResolveInfo info : getPackageManager().queryIntentActivities(intent, 0)) {
                    if (info.activityInfo.applicationInfo.packageName.equals("com.android.vending")) {
                        ActivityInfo activityInfo = info.activityInfo;
                        ComponentName componentName = new ComponentName(activityInfo.applicationInfo.packageName,
                                activityInfo.name);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        intent.setComponent(componentName);
                        marketFound = true;
                        break;
                    }
                }
                startActivity(marketFound
                        ? intent
                        : new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.ralletec.mobile.contentlive")));
            };

            snackbar.setAction("UPDATE", updateClickListener);
            snackbar.show();
        }
    }

    public void setupRemoteConfig() {

        // Get Remote Config instance.
        remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfig config = remoteConfig;

        // Fetch the remote values and activate them once fetched
        config.fetchAndActivate().addOnCompleteListener(this, new ConfigFetchListener(this));

        // Developer mode off, fetch at most every 30 minutes
        FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();
        settingsBuilder.setDeveloperModeEnabled(false);
        settingsBuilder.setMinimumFetchIntervalInSeconds(1800L);
        FirebaseRemoteConfigSettings configSettings = settingsBuilder.build();
        remoteConfig.setConfigSettingsAsync(configSettings);

        if (configSettings.isDeveloperModeEnabled()) {
            Logger.getLogger(FirebaseRemoteConfig.class.getName()).setLevel(Level.CONFIG);
        }

    }

}
