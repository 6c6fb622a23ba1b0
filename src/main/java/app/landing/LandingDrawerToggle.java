package app.landing;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.ralletec.mobile.contentlive.R;
import com.ralletec.mobile.contentlive.common.activity.LandingActivity;

/**
 * Drawer toggle that updates the landing screen when the navigation
 * drawer view reports a change.
 */
public class LandingDrawerToggle extends ActionBarDrawerToggle {

    /**
     * Instance of the current {@link LandingActivity}
     */
    public final LandingActivity landingActivity;

    /**
     * @param landingActivity
     * @param host
     * @param drawerLayout
     * @param toolbar
     * @param openDrawerContentDescRes
     * @param closeDrawerContentDescRes
     */
    public LandingDrawerToggle(LandingActivity landingActivity, final Activity host, DrawerLayout drawerLayout,
                               final Toolbar toolbar, final int openDrawerContentDescRes,
                               final int closeDrawerContentDescRes) {

        super(host, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
        this.landingActivity = landingActivity;

    }

    /**
     * Performs UI updates according to which drawer view is given
     */
    @Override
    public void onDrawerOpened(final View drawerView) {

        super.onDrawerOpened(drawerView);

        switch (drawerView.getId()) {

            /*
             * Update the landing navigation header
             */
            case R.id.nav_landing:
                LandingActivity.updateNavHeader(landingActivity);
                break;
        }
    }
}
