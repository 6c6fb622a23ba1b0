/*
 * Bootstraps app-wide singletons when the process starts. onCreate stores itself in the static
 * instance and builds one pinned, cached OkHttpClient. It publishes that client through
 * HttpClientProvider, then initialises the API and service providers, the chat manager and
 * analytics, in that order. The statics instance and analytics stay null until onCreate has run,
 * so isAppInBackground and every reader of analytics depend on it.
 */
package com.ralletec.mobile.contentlive.application;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import app.chat.ChatManager;
import app.network.ApiProvider;
import app.network.HttpClientProvider;
import app.network.ServiceProvider;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;

import okhttp3.Cache;
import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;

public class CLApplication extends Application {
    public static CLApplication instance;
    public static FirebaseAnalytics analytics;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        OkHttpClient baseClient = new OkHttpClient();
        OkHttpClient.Builder clientBuilder = baseClient.newBuilder();
        // Each wildcard pattern gets three hashes; a matching host passes if its certificate chain
        // contains any one of them.
        CertificatePinner.Builder builder = new CertificatePinner.Builder();
        builder.add("*.oktapreview.com", "sha256/axSbM6RQ+19oXxudaOTdwXJbSr6f7AahxbDHFy3p8s8=");
        builder.add("*.oktapreview.com", "sha256/k2v657xBsOVe1PQRwOsHsw3bsGT2VzIqz5K+59sNQws=");
        builder.add("*.oktapreview.com", "sha256/WoiWRyIOVNa9ihaBciRSC7XHjliYS9VwUGOIud4PB18=");
        builder.add("*.videoportal.example", "sha256/L5QF3k1zWIMI9d56QPyh4RLkTxTg9eBh67NjBG+QA68=");
        builder.add("*.videoportal.example", "sha256/IQBnNBEiFuhj+8x6X8XLgh01V9Ic5/V3IRQLNFFc7v4=");
        builder.add("*.videoportal.example", "sha256/K87oWBWM9UZfyddvDfoxL+8lpNyoUB2ptGtn0fv6G2Q=");
        clientBuilder.certificatePinner(builder.build());
        OkHttpClient client = clientBuilder.build();

        // Attach a 10 MB disk cache when the client has none yet
        Context context = instance;
        if (client.cache() == null) {
            OkHttpClient.Builder cacheBuilder = client.newBuilder();
            Context applicationContext = context.getApplicationContext();
            // 10485760 bytes is 10 × 1024 × 1024, stored in the "cache_an" subfolder of the app
            // cache directory.
            cacheBuilder.cache(new Cache(new File(applicationContext.getCacheDir(), "cache_an"), 10485760));
            client = cacheBuilder.build();
        }

        // The client is stored before the provider init calls run.
        HttpClientProvider.client = client;
        ApiProvider.init();
        ServiceProvider.init();

        ChatManager.getInstance().init(getApplicationContext());

        analytics = FirebaseAnalytics.getInstance(this);
    }

    /**
     * Starts at true and flips to false only when a process at importance 100, the platform's
     * foreground level, lists this package. Any exception is printed and leaves true, so a failure
     * reads as background.
     */
    public static boolean isAppInBackground() {
        boolean z = true;
        try {
            for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : ((ActivityManager) instance.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses()) {
                if (runningAppProcessInfo.importance == 100) {
                    for (String str : runningAppProcessInfo.pkgList) {
                        if (str.equals(instance.getPackageName())) {
                            z = false;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return z;
    }
}
