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

    /** Show or hide the host's main navigation (hidden while the viewer is shown); hosts without one ignore it. */
    default void setMainNavigationVisible(boolean visible) {
    }

    /** Tell the host whether the viewer (destination 7) is open; hosts that don't track it ignore it. */
    default void setViewerOpen(boolean open) {
    }

    /** Replace the current destination, e.g. the viewer with another playlist item. */
    default void replaceFragment(int destination, Bundle bundle, int containerId) {
        navigateTo(destination, bundle, containerId);
    }
}
