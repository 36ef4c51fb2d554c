/*
 * Stand-in for the lock pattern library's settings (the library is not served by any registry):
 * the one setting the app sets, kept in the stand-in's own SharedPreferences.
 */
package haibison.android.lockpattern.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class AlpSettings {

    public static SharedPreferences preferences(Context context) {
        return context.getApplicationContext().getSharedPreferences("lockpattern", Context.MODE_PRIVATE);
    }

    public static class Security {

        private static final String KEY_AUTO_SAVE_PATTERN = "auto_save_pattern";

        public static void setAutoSavePattern(Context context, boolean autoSave) {
            preferences(context).edit().putBoolean(KEY_AUTO_SAVE_PATTERN, autoSave).apply();
        }

        public static boolean isAutoSavePattern(Context context) {
            return preferences(context).getBoolean(KEY_AUTO_SAVE_PATTERN, false);
        }
    }
}
