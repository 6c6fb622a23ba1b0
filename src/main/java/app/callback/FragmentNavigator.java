package app.callback;

import android.os.Bundle;

/**
 * Callback upon fragment navigation and custom view UI changes
 */
public interface FragmentNavigator {

    /**
     * Navigate to destination ID
     *
     * @param destination
     * @param bundle
     * @param containerId
     */
    void navigateTo(int destination, Bundle bundle, int containerId);

    /**
     * Set Loading view visibility
     *
     * @param visible
     */
    void setLoadingVisible(boolean visible);

    /**
     * Set the back enabled or disabled
     *
     * @param enabled
     */
    void setBackEnabled(boolean enabled);

    /**
     * Navigate to given tag
     *
     * @param tag
     */
    void navigateToTag(String tag);
}
