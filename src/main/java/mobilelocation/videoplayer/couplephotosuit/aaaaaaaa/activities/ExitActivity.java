/*
 * Fills its grid from the shared Globals.exitAppLists. When online it refreshes the list from the
 * server; when offline it uses the cached reply. It keeps a NetworkChangeReceiver registered for
 * connectivity changes from onCreate until onDestroy. AppListJSONParser hands the server list to
 * OnAppListReceived, the same method the offline branch calls directly. Yes closes the task's
 * activities, while No and Back both open the launch screen and close this one.
 */
package mobilelocation.videoplayer.couplephotosuit.aaaaaaaa.activities;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.ArrayList;

import mobilelocation.videoplayer.couplephotosuit.R;
import mobilelocation.videoplayer.couplephotosuit.aaaaaaaa.adapter.AppList_AdapterExit;
import mobilelocation.videoplayer.couplephotosuit.aaaaaaaa.model.AppList;
import mobilelocation.videoplayer.couplephotosuit.aaaaaaaa.parser.AppListJSONParser;
import mobilelocation.videoplayer.couplephotosuit.aaaaaaaa.parser.Globals;
import mobilelocation.videoplayer.couplephotosuit.aaaaaaaa.parser.NetworkChangeReceiver;

/**
 * Exit screen: the maker's exit list of apps, and Yes to close the app or No to go back.
 */
public class ExitActivity extends AppCompatActivity implements AppListJSONParser.AppListListener {

    private AppList_AdapterExit appListAdapter;
    private NetworkChangeReceiver networkChangeReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);

        GridView appGrid = findViewById(R.id.app_grid);
        // OnAppListReceived refills this shared list in place and then calls notifyDataSetChanged
        // on the adapter.
        appListAdapter = new AppList_AdapterExit(this, Globals.exitAppLists, true);
        appGrid.setAdapter(appListAdapter);
        appGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap opens the entry's link through whatever app handles ACTION_VIEW for it.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(Globals.exitAppLists.get(position).getAppUrl())));
            }
        });

        findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finishAffinity finishes this activity and the ones below it in the task that
                // share its affinity.
                finishAffinity();
            }
        });
        findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routed through onBackPressed, so No and the Back key take the same path to the
                // launch screen.
                onBackPressed();
            }
        });

        // Loads the list once at start, before the receiver is registered.
        setNetworkdetail();
        networkChangeReceiver = new NetworkChangeReceiver(this);
        registerReceiver(networkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Online, asks the server for the exit list; offline, shows the list of the last reply cached.
     */
    public void setNetworkdetail() {
        if (Globals.CheckNet(this)) {
            new AppListJSONParser().SelectAllApps(this, Globals.strURLExitHalf, true);
        } else {
            // The cached reply is read from the exit key, and true is the same exit flag that the
            // online request passes.
            OnAppListReceived(SplashActivity.cachedAppList(this, Globals.EXIT_JSON), true);
        }
    }

    @Override
    public void OnAppListReceived(ArrayList<AppList> appList, boolean isExit) {
        if (appList != null) {
            // A null list, from a failed request or an unusable cache, leaves the entries already
            // shown; a non-null one replaces all of them.
            Globals.exitAppLists.clear();
            Globals.exitAppLists.addAll(appList);
            appListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(ExitActivity.this, SplashActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate, so the receiver is registered only
        // while this activity exists.
        unregisterReceiver(networkChangeReceiver);
    }
}
