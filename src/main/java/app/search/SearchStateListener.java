/*
 * Callback that receives a single boolean state value from its caller.
 */
package app.search;

public interface SearchStateListener {
    void onStateChanged(boolean state);
}
