/*
 * Lifecycle callbacks that all do nothing by default.
 */
package app.lifecycle;

public class LifecycleListener {
    public void onStart() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onCancel() {
    }
}
