/*
 * Holds the app's default SharedPreferences in one static instance. initializeInstance2 must run
 * before getInstance, which otherwise throws IllegalStateException, and each later call replaces
 * the held instance.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceHelper {
    public final SharedPreferences prefs;

    public static PreferenceHelper instance;

    public PreferenceHelper(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static synchronized void initializeInstance2(Context context) {
        instance = new PreferenceHelper(context);
    }

    public static synchronized PreferenceHelper getInstance() {
        if (instance == null) {
            throw new IllegalStateException(PreferenceHelper .class.getSimpleName() +
                    " is not initialized, call initializeInstance(..) method first.");
        }
        return instance;

    }

    public String getRegistrationId(){
        // Null when no registration ID has been stored under this key.
        return prefs.getString("com.lorvolia.im.FCM REGISTRATION ID", null);
    }
}
