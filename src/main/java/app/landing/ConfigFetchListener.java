package app.landing;

import app.session.AppState;

import b.g.a.b.g.e.m3;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.ralletec.mobile.contentlive.common.activity.LandingActivity;

public class ConfigFetchListener implements OnCompleteListener<Boolean> {
    public final LandingActivity landingActivity;

    public ConfigFetchListener(LandingActivity landingActivity) {
        this.landingActivity = landingActivity;
    }

    /**
     * Copies the fetched remote config values from {@link LandingActivity#remoteConfig}
     * into {@link AppState} and shows the update snackbar.
     */
    @Override
    public void onComplete(final Task<Boolean> task) {

        if (task.d()) {

            AppState.streamingKey = landingActivity.remoteConfig.getString("streaming_key");

            AppState.publishKey = landingActivity.remoteConfig.getString("publish_key");

            AppState.subscribeKey = landingActivity.remoteConfig.getString("subscribe_key");

            AppState.s3AccessKey = landingActivity.remoteConfig.getString("s3_access_key");

            AppState.s3SecretKey = landingActivity.remoteConfig.getString("s3_secret_key");

            m3 configHolder = landingActivity.remoteConfig.g;
            Long l = m3.a(configHolder.a, "android_version_code");
            if (l != null) {
                AppState.versionCode = l.intValue();
            } else {
                Long l2 = m3.a(configHolder.b, "android_version_code");
                AppState.versionCode = l2 != null ? l2.intValue() : 0;
            }

            landingActivity.remoteConfig.getString("play_store_url");

            // Show the update snackbar
            landingActivity.showUpdateSnackbar();
        }
    }
}
