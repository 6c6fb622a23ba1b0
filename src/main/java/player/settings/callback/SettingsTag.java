package player.settings.callback;

/**
 * Declares no methods, so implementing it adds only the type.
 */
public interface SettingsTag {
}
