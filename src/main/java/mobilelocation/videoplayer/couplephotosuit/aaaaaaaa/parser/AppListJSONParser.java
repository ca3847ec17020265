/*
 * Fetches an app list as JSON through Volley and hands the result to the calling Context, which
 * must implement AppListListener. SelectAllApps builds the URL from Globals, caches the raw reply
 * under EXIT_JSON or SPLASH_JSON, copies the privacy and account links into Globals, and turns the
 * data array into AppList objects through SetAppListPropertiesFromJSONArray. Each failure path,
 * whether request error, false status, parse exception or setup exception, reports null to the
 * same listener with the isExit flag passed through unchanged.
 */
package mobilelocation.videoplayer.couplephotosuit.aaaaaaaa.parser;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import mobilelocation.videoplayer.couplephotosuit.aaaaaaaa.model.AppList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppListJSONParser {

    /**
     * Implemented by the Context given to SelectAllApps; appList is null on any failure, and
     * isExit repeats the flag passed with the request.
     */
    public interface AppListListener {
        void OnAppListReceived(ArrayList<AppList> appList, boolean isExit);
    }

    private AppListListener objAppListListener;

    /**
     * Copies application_name, application_link and icon_link from each element into an AppList,
     * keeping array order; any missing key or non-object element makes the whole call return null
     * instead of a partial list, and an empty array gives an empty list.
     */
    public ArrayList<AppList> SetAppListPropertiesFromJSONArray(
            JSONArray objJSONArray) {
        ArrayList<AppList> objAppLists = new ArrayList<AppList>();
        try {
            for (int i = 0; i < objJSONArray.length(); i++) {
                AppList appList = new AppList();
                appList.setAppName(objJSONArray.getJSONObject(i).getString("application_name"));
                appList.setAppUrl(objJSONArray.getJSONObject(i).getString("application_link"));
                appList.setAppImage(objJSONArray.getJSONObject(i).getString("icon_link"));
                objAppLists.add(appList);
            }
            return objAppLists;
        } catch (Exception e) {
            return null;
        }
    }

    public void SelectAllApps(final Context context, String halfUrl, final boolean isExit) {
        try {

            // One queue per fetch, stopped once its reply or error comes, so no threads are left.
            final RequestQueue queue = Volley.newRequestQueue(context);
            // For example, a halfUrl of /app_link/max_player_splash with AppId 664 gives strURL
            // followed by /app_link/max_player_splash/664.
            String url = Globals.strURL + halfUrl +"/"+ Globals.AppId;

            // An empty JSONObject is sent as the body of the GET; the reply is parsed as a JSON
            // object, so a reply that is not one goes to the error listener.
            JsonObjectRequest objJsonRequest = new JsonObjectRequest(Request.Method.GET, url, new JSONObject(),
                    new Response.Listener<JSONObject>() {
                        public void onResponse(JSONObject response) {
                            queue.stop();
                            try {
                                Log.e("reponse1", response.toString());

                                if (response != null) {

                                    // The raw reply is cached before status is checked, so even a
                                    // status-false reply replaces the JSON stored earlier for that
                                    // screen.
                                    if (isExit)
                                        Globals.setPrefString(context, Globals.EXIT_JSON, response.toString());
                                    else Globals.setPrefString(context, Globals.SPLASH_JSON, response.toString());

                                    // getBoolean, getString and getJSONArray throw when a key is
                                    // missing, which lands in the catch below and reports null.
                                    if (response.getBoolean("status")) {
                                        Globals.privacyPolicy = response.getString("privacy_link");
                                        Globals.accountLink = response.getString("ac_link");
                                        JSONArray objJSONArrayApps = response
                                                .getJSONArray("data");

                                        // dataCount records the raw array length even when
                                        // conversion then fails and the listener receives null.
                                        Globals.dataCount = objJSONArrayApps.length();
                                        if (objJSONArrayApps != null) {
                                            objAppListListener = ((AppListListener) context);
                                            objAppListListener
                                                    .OnAppListReceived(
                                                            SetAppListPropertiesFromJSONArray(objJSONArrayApps),
                                                            isExit);
                                        }
                                    } else {
                                        objAppListListener = ((AppListListener) context);
                                        objAppListListener
                                                .OnAppListReceived(
                                                        null, isExit);

                                    }
                                } else {
                                    objAppListListener = ((AppListListener) context);
                                    objAppListListener.OnAppListReceived(
                                            null, isExit);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                objAppListListener = ((AppListListener) context);
                                objAppListListener
                                        .OnAppListReceived(null, isExit);
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network errors, HTTP error codes and unparseable replies all arrive here;
                    // the queue is stopped before null is reported.
                    queue.stop();
                    objAppListListener = ((AppListListener) context);
                    objAppListListener
                            .OnAppListReceived(null, isExit);
                }
            });

            queue.add(objJsonRequest);
        } catch (Exception e) {
            // Reached only if queue creation or request setup throws; here the listener is called
            // before SelectAllApps returns, while every other path calls it later from a Volley
            // callback.
            e.printStackTrace();
            objAppListListener = ((AppListListener) context);
            objAppListListener
                    .OnAppListReceived(null, isExit);
        }
    }
}
