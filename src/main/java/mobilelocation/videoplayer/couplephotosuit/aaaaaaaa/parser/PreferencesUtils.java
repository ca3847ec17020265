/*
 * Keeps one lazily created shared instance that reads String preferences from the file named by
 * the app_name resource.
 */
package mobilelocation.videoplayer.couplephotosuit.aaaaaaaa.parser;

import android.content.Context;
import android.content.SharedPreferences;

import mobilelocation.videoplayer.couplephotosuit.R;

public class PreferencesUtils {

    public static String PREF_NAME;
    private static Context mContext;
    private static PreferencesUtils preferencesUtils;

    /**
     * Each call replaces the static context and file name, so every read uses the context from the
     * most recent getInstance call.
     */
    public static PreferencesUtils getInstance(Context context) {
        mContext = context;
        PREF_NAME = mContext.getString(R.string.app_name);
        if (preferencesUtils == null)
            preferencesUtils = new PreferencesUtils();
        return preferencesUtils;
    }

    public String getPrefString(String key) {
        if (mContext != null) {
            SharedPreferences pref = mContext.getSharedPreferences(PREF_NAME,
                    Context.MODE_PRIVATE);
            // A missing key yields an empty string, the same value returned when no context is
            // set.
            return pref.getString(key, "");
        }
        return "";
    }
}
