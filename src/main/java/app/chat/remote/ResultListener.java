package app.chat.remote;

/**
 * Receives the result of a web service request
 */
public interface ResultListener {
    /**
     * Receives the response text, or an empty string when the request failed.
     */
    void processFinish(String result);
}
