package app.callback;

/**
 * Callback delivering values along with an identifying key
 */
public interface ParamCallback {

    void onValue(int key, Object value);

    void onText(int key, String value);
}
