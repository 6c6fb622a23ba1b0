/*
 * Holds a lookup table indexed by PlayerOptions ordinal, in which FULLSCREEN maps to 1 and every
 * other constant keeps the default 0.
 */
package app.comments.viewer;

import com.ralletec.mobile.contentlive.data.model.PlayerOptions;

// Maps PlayerOptions ordinals to switch case numbers.
public final class PlayerOptionsSwitchMap {
    public static final int[] $SwitchMap$com$ralletec$mobile$contentlive$data$model$PlayerOptions = new int[PlayerOptions.values().length];

    static {
        $SwitchMap$com$ralletec$mobile$contentlive$data$model$PlayerOptions[PlayerOptions.FULLSCREEN.ordinal()] = 1;
    }
}
