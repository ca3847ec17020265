/*
 * Holds app-wide mutable state and SharedPreferences helpers shared by the app-list code: server
 * URL pieces, the app id, links filled in by AppListJSONParser, and lists of AppList entries.
 * Preferences live in two separate files: the String and Boolean helpers that use commit read and
 * write a file named by the app_name string resource, while setPref, getPref, setBoolPref and
 * getBoolPref use the package name. A key written through one group is therefore not visible
 * through the other.
 */
package mobilelocation.videoplayer.couplephotosuit.aaaaaaaa.parser;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;

import mobilelocation.videoplayer.couplephotosuit.R;
import mobilelocation.videoplayer.couplephotosuit.aaaaaaaa.model.AppList;

public class Globals {
    public static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";
    public static final String TOKEN = "token";
    public static final String EXIT_JSON = "exit_json";
    public static final String SPLASH_JSON = "splash_json";
    /**
     * AppId becomes the last path segment of each app-list request URL.
     */
    public static String AppId = "664";
    /**
     * privacyPolicy and accountLink stay empty until a reply with a true status arrives.
     */
    public static String privacyPolicy = "", accountLink = "", bannerImage = "https://appserver.example/dj/images", strBanner = "https://appserver.example/dj/images/";
    public static String strURL = "https://appserver.example/dj/service";
    /**
     * The Half paths are passed as halfUrl to SelectAllApps and joined after strURL.
     */
    public static String strURLSplashHalf = "/app_link/max_player_splash";
    public static String adsstr = "/app_link/max_player_pubads/";
    public static String strURLExitHalf = "/app_link/max_player_exit";
    public static ArrayList<AppList> splashAppLists = new ArrayList<AppList>();
    public static ArrayList<AppList> splashAppListsRev = new ArrayList<AppList>();
    public static ArrayList<AppList> exitAppLists = new ArrayList<AppList>();
    /**
     * Set from the data array length of the last status-true reply; 0 until then.
     */
    public static int dataCount;

    /**
     * A null context returns an empty string instead of throwing, and a missing key returns the
     * same, so callers cannot tell the two cases apart.
     */
    public static String getPrefString(Context context, String key) {
        if (context != null) {
            SharedPreferences pref = context
                    .getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);

            return pref.getString(key, "");
        }
        return "";
    }

    public static void setPrefString(Context context, String key, String value) {
        SharedPreferences pref = context
                .getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, value);
        // commit writes synchronously and blocks until the write finishes, unlike apply in
        // setPref; this setter has no null-context guard.
        editor.commit();
    }

    public static boolean getPrefBoolean(Context context, String key) {
        if (context != null) {
            SharedPreferences pref = context
                    .getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);

            return pref.getBoolean(key, false);
        }
        return false;
    }

    public static void setPref(Context context, String name, int value) {
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(name, value);
        editor.apply();
    }

    public static int getPref(Context context, String name) {
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // Missing keys read as 1, not 0.
        return prefs.getInt(name, 1);
    }

    public static void setPrefBoolean(Context context, String key, boolean value) {
        SharedPreferences pref = context
                .getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static Boolean CheckNet(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        // True only when an active network exists and reports itself connected.
        return (activeNetInfo != null && activeNetInfo.isConnected());
    }

    public static void setBoolPref(Context context, String name, boolean value) {
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(name, value);
        editor.apply();
    }

    public static boolean getBoolPref(Context context, String name) {
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return prefs.getBoolean(name, false);
    }

}
