package app.callback;

/**
 * Callback on check method
 */
public interface Checkable {

    boolean isAvailable();
}
