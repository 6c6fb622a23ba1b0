/*
 * Copies the S3 keys from AppState once, when this class is first loaded; later changes to
 * AppState, such as a finished config fetch, are not seen.
 */
package app.config;

import app.session.AppState;

/**
 * Common config keys across this application
 */
public class AppConfigKeys {

    public static final String s3SecretKey;

    public static final String s3AccessKey;

    static {
        String publishKey = AppState.publishKey;
        String subscribeKey = AppState.subscribeKey;
        s3SecretKey = AppState.s3SecretKey;
        s3AccessKey = AppState.s3AccessKey;
    }

}
