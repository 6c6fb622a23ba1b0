/*
 * Completion listener for a remote config fetch started by the landing activity. On success it
 * reads named values from that activity's remoteConfig into static AppState fields and then asks
 * the activity to show its update snackbar. On failure nothing is copied and no snackbar appears,
 * so AppState keeps its earlier values.
 */
package app.landing;

import app.session.AppState;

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

        if (task.isSuccessful()) {

            // landingActivity.remoteConfig must already be set when the fetch completes, because
            // every read goes through it.
            AppState.COMMON_KEY = landingActivity.remoteConfig.getString("streaming_key");

            AppState.key = landingActivity.remoteConfig.getString("watermark_key");

            AppState.publishKey = landingActivity.remoteConfig.getString("publish_key");

            AppState.subscribeKey = landingActivity.remoteConfig.getString("subscribe_key");

            AppState.s3AccessKey = landingActivity.remoteConfig.getString("s3_access_key");

            AppState.s3SecretKey = landingActivity.remoteConfig.getString("s3_secret_key");

            long l = landingActivity.remoteConfig.getLong("android_version_code");
            // The long is narrowed to int, so a value above Integer.MAX_VALUE would wrap; for
            // example, 2147483648 becomes -2147483648.
            AppState.versionCode = (int) l;

            landingActivity.remoteConfig.getString("play_store_url");

            // Show the update snackbar
            landingActivity.showUpdateSnackbar();
        }
    }
}
