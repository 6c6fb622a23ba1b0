package app.session;

/**
 * Keys the app receives at run time: ConfigFetchListener copies them from the remote config. They
 * stay null until that fetch has completed.
 */
public class AppState {

    public static String publishKey;

    public static String subscribeKey;

    public static String s3SecretKey;

    public static String s3AccessKey;

    public static String streamingKey;

    /** The latest version code of the app in the store; the landing screen offers an update above 5. */
    public static int versionCode;
}
