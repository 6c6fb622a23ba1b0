// Stand-in for Firebase Remote Config, which no registry serves: there is no Remote Config service
// here. It answers with the values a setting on this machine gives it: the system property
// contentlive.remoteconfig.<key>, else the properties file that the system property
// contentlive.remoteconfig names; a key set nowhere gets Remote Config's own default ("" or 0).
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class FirebaseRemoteConfig {

    public static final String SETTING = "contentlive.remoteconfig";

    private static FirebaseRemoteConfig instance;

    private final Properties active = new Properties();
    private FirebaseRemoteConfigSettings settings;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    /** Reads the setting afresh and makes its values the active ones. */
    public Task<Boolean> fetchAndActivate() {
        Properties fetched = new Properties();
        String file = System.getProperty(SETTING);
        if (file != null && !file.isEmpty()) {
            try (InputStream in = new FileInputStream(file)) {
                fetched.load(in);
            } catch (IOException e) {
                return Tasks.forException(e);
            }
        }
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith(SETTING + ".")) {
                fetched.setProperty(name.substring(SETTING.length() + 1), System.getProperty(name));
            }
        }
        boolean changed = !fetched.equals(active);
        active.clear();
        active.putAll(fetched);
        return Tasks.forResult(changed);
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    public String getString(String key) {
        return active.getProperty(key, "");
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(active.getProperty(key, "0").trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
