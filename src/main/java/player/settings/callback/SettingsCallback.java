/*
 * Callback for settings changes reported as an index or as text.
 */
package player.settings.callback;

public interface SettingsCallback{
    void onIndexChanged(int index);

    void onTextSelected(String text);

    void onIndexSelected(int index);
}
