/*
 * Holds whether the change is multi-window, plus an optional new Configuration. The two-argument
 * constructor rejects a null configuration.
 */
package app.nav;

import android.content.res.Configuration;

public final class ConfigChange {
    private Configuration config;
    private final boolean multiWindow;

    public ConfigChange(boolean multiWindow) {
        this.multiWindow = multiWindow;
    }

    public final boolean isMultiWindow() {
        return multiWindow;
    }

    public ConfigChange(boolean multiWindow, Configuration newConfig) {
        this(multiWindow);
        // A null newConfig throws NullPointerException with the message "newConfig".
        java.util.Objects.requireNonNull(newConfig, "newConfig");
        config = newConfig;
    }
}
