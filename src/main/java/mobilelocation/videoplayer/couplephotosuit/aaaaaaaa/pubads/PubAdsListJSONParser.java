/*
 * Fetches an ad list over HTTP GET with Volley, caches the raw reply in preferences under
 * ADS_JSON, and turns its data array into PubAdsList objects. SelectAdsAllApps builds the URL and
 * queues the request. On each outcome it casts the passed Context to PubAdsListListener and calls
 * it, with the parsed list on success or null on any failure. The Context therefore has to
 * implement PubAdsListListener, or the cast throws. SetAppListPropertiesFromJSONArray does the
 * parsing and can also be called on its own.
 */
package mobilelocation.videoplayer.couplephotosuit.aaaaaaaa.pubads;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import mobilelocation.videoplayer.couplephotosuit.aaaaaaaa.parser.Globals;

import org.json.JSONArray;
import org.json.JSONObject;

public class PubAdsListJSONParser {

    /**
     * Set by casting the Context just before each callback, so any value assigned from outside is
     * overwritten.
     */
    PubAdsListListener listener;
    public static final String ADS_JSON = "ads_json";

    public interface PubAdsListListener {
        void OnPubAdsListReceived(ArrayList<PubAdsList> pubAdsList);
    }


    // This function is get All app details using Json.
    public ArrayList<PubAdsList> SetAppListPropertiesFromJSONArray(JSONArray jsonarray) {
        // Each element must be an object with all five string keys. A missing key or a null array
        // throws, and the catch then returns null rather than a partial list. An empty array gives
        // an empty list, not null.
        ArrayList<PubAdsList> listPubAds = new ArrayList<>();

        try
        {
            for (int i = 0; i < jsonarray.length(); i++) {
                PubAdsList objPubAdsList = new PubAdsList();

                objPubAdsList.setAdsAppName(jsonarray.getJSONObject(i).getString("application_name"));
                objPubAdsList.setAdsAppUrl(jsonarray.getJSONObject(i).getString("application_link"));
                objPubAdsList.setAdsAppImage(jsonarray.getJSONObject(i).getString("icon_link"));
                // The stored banner is Globals.strBanner followed by the JSON value, so readers
                // get the joined string.
                objPubAdsList.setAdsBanner(Globals.strBanner + jsonarray.getJSONObject(i).getString("banner"));
                objPubAdsList.setAdsDescription(jsonarray.getJSONObject(i).getString("desc"));
                listPubAds.add(objPubAdsList);
            }
            return listPubAds;
        } catch (Exception e) {
            return null;

        }
    }

    // Fetches the ads JSON with Volley, caches it and passes the parsed list to the context's listener.
    public void SelectAdsAllApps(final Context context, String strAdsUrl) {

        try {
            // Create a new RequestQueue, stopped once the reply or error comes
            final RequestQueue requestQueue = Volley.newRequestQueue(context);

            // Example: with strAdsUrl "ads" the URL is Globals.strURL + "ads/" + Globals.AppId.
            String strUrl = Globals.strURL + strAdsUrl + "/" + Globals.AppId;

            // JSON request initialized
            JsonObjectRequest postRequest = new JsonObjectRequest(Request.Method.GET, strUrl,new JSONObject(),
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            requestQueue.stop();
                            try {
                                Log.e("reponseads", response.toString());
                                if (response != null) {

                                    // The raw reply is cached before the status check, so replies
                                    // whose status is false are stored too.
                                    Globals.setPrefString(context, ADS_JSON, response.toString());
                                    // getBoolean throws if status is missing or not a boolean,
                                    // which sends control to the catch and a null result.
                                    if (response.getBoolean("status")) {
                                        // org.json's getJSONArray throws rather than returning
                                        // null when data is missing or not an array, so that case
                                        // also ends in the catch.
                                        JSONArray mainJSONArray =  response.getJSONArray("data");
                                        if (mainJSONArray != null) {
                                            listener = (PubAdsListListener) context;
                                            // If parsing fails the parser returns null, so the
                                            // listener receives null here as well.
                                            listener.OnPubAdsListReceived(SetAppListPropertiesFromJSONArray(mainJSONArray));
                                        } else {
                                            listener = (PubAdsListListener) context;
                                            listener.OnPubAdsListReceived(null);
                                        }
                                    } else {
                                        listener = (PubAdsListListener) context;
                                        listener.OnPubAdsListReceived(null);
                                    }
                                } else {
                                    listener = (PubAdsListListener) context;
                                    listener.OnPubAdsListReceived(null);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                listener = (PubAdsListListener) context;
                                listener.OnPubAdsListReceived(null);
                            }

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    requestQueue.stop();

                    // Network, timeout and HTTP errors all come here and report null.
                    listener = (PubAdsListListener) context;
                    listener.OnPubAdsListReceived(null);

                }
            });
            // Add request to requestQueue
            requestQueue.add(postRequest);
        } catch (Exception e) {
            // Reached when creating the queue or the request throws; null is then reported before
            // this method returns.
            e.printStackTrace();
            listener = (PubAdsListListener) context;
            listener.OnPubAdsListReceived(null);
        }
    }
}
