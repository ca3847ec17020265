/*
 * Fills its grid from the shared Globals.splashAppLists, from the server when online and from the
 * cached reply when offline. Online, it also asks PubAdsListJSONParser for house ads; when they
 * arrive it builds and loads a PublisherInterstitial, which Start shows only if it has loaded by
 * then. The offline cache reader, cachedAppList, is also used by ExitActivity. Back goes to the
 * exit screen. A NetworkChangeReceiver stays registered from onCreate until onDestroy.
 */
package mobilelocation.videoplayer.couplephotosuit.aaaaaaaa.activities;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import mobilelocation.videoplayer.couplephotosuit.MainActivity;
import mobilelocation.videoplayer.couplephotosuit.R;
import mobilelocation.videoplayer.couplephotosuit.aaaaaaaa.adapter.AppList_AdapterSplash;
import mobilelocation.videoplayer.couplephotosuit.aaaaaaaa.model.AppList;
import mobilelocation.videoplayer.couplephotosuit.aaaaaaaa.parser.AppListJSONParser;
import mobilelocation.videoplayer.couplephotosuit.aaaaaaaa.parser.Globals;
import mobilelocation.videoplayer.couplephotosuit.aaaaaaaa.parser.NetworkChangeReceiver;
import mobilelocation.videoplayer.couplephotosuit.aaaaaaaa.parser.PreferencesUtils;
import mobilelocation.videoplayer.couplephotosuit.aaaaaaaa.pubads.PubAdsList;
import mobilelocation.videoplayer.couplephotosuit.aaaaaaaa.pubads.PubAdsListJSONParser;
import mobilelocation.videoplayer.couplephotosuit.aaaaaaaa.pubads.PublisherInterstitial;

/**
 * Launch screen: a grid of the maker's other apps, online from the app-list server and offline
 * from the last reply cached, and a Start button into the app.
 */
public class SplashActivity extends AppCompatActivity implements AppListJSONParser.AppListListener,
        PubAdsListJSONParser.PubAdsListListener {

    private AppList_AdapterSplash appListAdapter;
    private NetworkChangeReceiver networkChangeReceiver;
    /**
     * Stays null until OnPubAdsListReceived gets a list. Start checks both that it exists and that
     * its ad has loaded, so an early press or an offline start skips the ad.
     */
    private PublisherInterstitial publisherInterstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        GridView appGrid = findViewById(R.id.app_grid);
        appListAdapter = new AppList_AdapterSplash(this, Globals.splashAppLists, true);
        appGrid.setAdapter(appListAdapter);
        appGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(Globals.splashAppLists.get(position).getAppUrl())));
            }
        });

        findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MainActivity starts whether or not an ad shows. A loaded ad is shown after that
                // start, and this screen finishes in either case.
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                if (publisherInterstitial != null && publisherInterstitial.isAdLoaded()) {
                    publisherInterstitial.showPubAds();
                }
                finish();
            }
        });

        // Loads the list once at start, before the receiver is registered.
        setNetworkdetail();
        networkChangeReceiver = new NetworkChangeReceiver(this);
        registerReceiver(networkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Online, asks the server for the app list and the house ads; offline, shows the list of the
     * last reply cached.
     */
    public void setNetworkdetail() {
        if (Globals.CheckNet(this)) {
            new AppListJSONParser().SelectAllApps(this, Globals.strURLSplashHalf, false);
            // Ads are requested only in the online branch, so offline the interstitial stays null.
            new PubAdsListJSONParser().SelectAdsAllApps(this, Globals.adsstr);
        } else {
            // false marks this as the launch-screen list, the same flag the online request passes.
            OnAppListReceived(cachedAppList(this, Globals.SPLASH_JSON), false);
        }
    }

    /**
     * The list in the reply cached under key, or null when there is none or it holds no list.
     */
    static ArrayList<AppList> cachedAppList(Context context, String key) {
        try {
            // The cache under key holds a whole server reply as JSON text, with the list in its
            // "data" array.
            JSONObject reply = new JSONObject(PreferencesUtils.getInstance(context).getPrefString(key));
            return new AppListJSONParser().SetAppListPropertiesFromJSONArray(reply.getJSONArray("data"));
        } catch (JSONException e) {
            // Malformed text and a missing or non-array "data" all throw JSONException, and each
            // gives null.
            return null;
        }
    }

    @Override
    public void OnAppListReceived(ArrayList<AppList> appList, boolean isExit) {
        if (appList != null) {
            // Refills the shared list in place rather than replacing it, so the list the adapter
            // was built on gets the new entries before the notify.
            Globals.splashAppLists.clear();
            Globals.splashAppLists.addAll(appList);
            appListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void OnPubAdsListReceived(ArrayList<PubAdsList> pubAdsList) {
        if (pubAdsList != null) {
            // The list goes into PublisherInterstitial's static field before the instance is
            // built, gets its listener and is asked to load.
            PublisherInterstitial.pubAdsList = pubAdsList;
            publisherInterstitial = new PublisherInterstitial(this);
            publisherInterstitial.setPubAdListener(new PublisherInterstitial.OnPubAdListener());
            publisherInterstitial.loadPubAd();
        }
    }

    @Override
    public void onBackPressed() {
        // Back leads to the exit screen rather than leaving the app. Because finish removes this
        // screen, the exit screen's No starts a fresh one.
        startActivity(new Intent(SplashActivity.this, ExitActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(networkChangeReceiver);
    }
}
