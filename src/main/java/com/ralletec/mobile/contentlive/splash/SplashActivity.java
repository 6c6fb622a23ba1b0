package com.ralletec.mobile.contentlive.splash;

import android.content.Intent;
import android.os.Bundle;

import app.landing.BaseSessionActivity;

import com.ralletec.mobile.contentlive.common.activity.LandingActivity;

/**
 * The launcher: hands on to the landing screen, which opens the login or the channels.
 */
public class SplashActivity extends BaseSessionActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, LandingActivity.class));
        finish();
    }
}
