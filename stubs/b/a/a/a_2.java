/*
 * Stand-in for the preferences helper of the maker's SDK, which no registry serves: a small
 * working replacement that keeps every value in the app's own SharedPreferences, so a value
 * written by one screen is read by another.
 */
package b.a.a;

import android.content.Context;
import android.content.SharedPreferences;

public class a_2 {
    private final SharedPreferences preferences;

    private a_2(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static a_2 with(Context context) {
        return new a_2(context);
    }

    public String read(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void write(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public boolean readBoolean(String key) {
        return readBoolean(key, false);
    }

    public boolean readBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void writeBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
