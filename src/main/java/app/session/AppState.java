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

    /** Base64 key of the secure-playback HMAC (SecurePlayBack's COMMON_KEY). */
    public static String COMMON_KEY;

    /** Base64 AES key that opens the watermark of GetSecureInfo. */
    public static String key;

    /** The latest version code of the app in the store; the landing screen offers an update above 5. */
    public static int versionCode;
}
