/*
 * Tests SplashActivity's app grid and house ad against an AppServer started before each test and
 * stopped after it. Globals holds static state shared across tests: the app id, the server URLs,
 * the cached lists and the cached JSON preference. For that reason the id is reset and both lists
 * are cleared before every test. The tests cover the served grid with its Glide icons, the offline
 * fallback to cached JSON followed by a reload when the network returns, a status-false reply, an
 * HTTP error, and the PublisherInterstitial ad with its close listener.
 */
package mobilelocation.videoplayer.couplephotosuit.aaaaaaaa.activities;

import static mobilelocation.videoplayer.couplephotosuit.TestSupport.glideBitmap;
import static mobilelocation.videoplayer.couplephotosuit.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import appserver.AppServer;
import mobilelocation.videoplayer.couplephotosuit.MainActivity;
import mobilelocation.videoplayer.couplephotosuit.R;
import mobilelocation.videoplayer.couplephotosuit.TestSupport;
import mobilelocation.videoplayer.couplephotosuit.aaaaaaaa.parser.Globals;
import mobilelocation.videoplayer.couplephotosuit.aaaaaaaa.pubads.PublisherInterstitial;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private AppServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        server = TestSupport.startAppServer();
        // AppServer answers with the list stored under the last path segment, and these tests
        // expect data back for this id.
        Globals.AppId = "664";
        Globals.splashAppLists.clear();
        Globals.exitAppLists.clear();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void showsTheServedAppsWithTheirIconsAndATapOpensTheAppsLink() throws Exception {
        SplashActivity activity = Robolectric.setupActivity(SplashActivity.class);
        GridView grid = activity.findViewById(R.id.app_grid);

        // The wait is for the third row's icon, not just for three rows, because Glide fills icons
        // in after the rows appear.
        waitFor(() -> grid.getChildCount() == 3 && glideBitmap(grid.getChildAt(2).findViewById(R.id.imglogo)) != null);

        assertEquals("Photo Frames", ((TextView) grid.getChildAt(0).findViewById(R.id.txtname)).getText().toString());
        assertEquals("Blur Effect", ((TextView) grid.getChildAt(2).findViewById(R.id.txtname)).getText().toString());
        Bitmap served = BitmapFactory.decodeFile("stubs/appserver/data/images/icon_blur.png");
        Bitmap shown = glideBitmap(grid.getChildAt(2).findViewById(R.id.imglogo));
        // glideBitmap draws into a 16 by 16 bitmap, so its centre is (8, 8); this centre pixel is
        // compared with a pixel of the served file to show the served image, not a placeholder, is
        // in view.
        assertEquals(served.getPixel(24, 24), shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));

        // Row 1 must open ACTION_VIEW on that app's link from the data file.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://store.example/apps/details?id=example.videoplayer", opened.getDataString());
    }

    @Test
    public void offlineShowsTheCachedListAndLoadsTheServedOneWhenTheNetworkComesBack() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the activity cannot fetch, so the list can only come from the
        // SPLASH_JSON preference, which is set next with an empty icon_link.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Globals.setPrefString(app, Globals.SPLASH_JSON, "{\"status\":true,\"data\":[{\"application_name\":\"Cached App\","
                + "\"application_link\":\"https://store.example/cached\",\"icon_link\":\"\"}]}");

        SplashActivity activity = Robolectric.setupActivity(SplashActivity.class);
        GridView grid = activity.findViewById(R.id.app_grid);
        // A single idle is enough here because no server reply has to be waited for.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, grid.getCount());
        assertEquals("Cached App", Globals.splashAppLists.get(0).getAppName());

        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The connected Wi-Fi info together with the CONNECTIVITY_ACTION broadcast makes the
        // activity fetch; a count of 3 shows the served list has replaced the cached one.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> grid.getCount() == 3);
        assertEquals("Photo Frames", Globals.splashAppLists.get(0).getAppName());
    }

    @Test
    public void aStatusFalseReplyOrAnHttpErrorLeavesTheGridEmpty() throws Exception {
        // AppServer replies status false for an id it has no list for; the wait shows that reply
        // is stored in SPLASH_JSON as it came.
        Globals.AppId = "999";
        SplashActivity activity = Robolectric.setupActivity(SplashActivity.class);
        waitFor(() -> Globals.getPrefString(app, Globals.SPLASH_JSON).equals("{\"status\":false}"));
        assertEquals(0, ((GridView) activity.findViewById(R.id.app_grid)).getCount());

        Globals.AppId = "664";
        // This path matches neither server context, so the HTTP server answers 404.
        Globals.strURL = server.baseUrl() + "/dj/nowhere";
        activity = Robolectric.setupActivity(SplashActivity.class);
        // A failure leaves no condition to wait on, so the looper is simply idled for about a
        // second.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(0, ((GridView) activity.findViewById(R.id.app_grid)).getCount());
    }

    @Test
    public void startShowsTheHouseAdOnceLoadedAndInstallOpensTheServedLink() throws Exception {
        SplashActivity activity = Robolectric.setupActivity(SplashActivity.class);
        // A fresh instance reporting the ad as loaded shows that the loaded state is shared, not
        // held per instance.
        waitFor(() -> new PublisherInterstitial().isAdLoaded());

        activity.findViewById(R.id.start).performClick();
        // The ad starts last, over MainActivity.
        Intent adIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(PublisherInterstitial.class.getName(), adIntent.getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // The ad shows the first served app, and its install button opens that app's link.
        PublisherInterstitial ad = Robolectric.buildActivity(PublisherInterstitial.class, adIntent).setup().get();
        assertTrue(((TextView) ad.findViewById(R.id.txtAdsAppName)).getText().toString().startsWith("Photo Frames"));
        assertNotNull(((ImageView) ad.findViewById(R.id.ivAdsBanner)).getDrawable());
        ad.findViewById(R.id.txtAdsInstall).performClick();
        assertEquals("https://store.example/apps/details?id=example.photoframes",
                shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void closingTheHouseAdTellsTheListenerSetOnTheLoader() {
        SplashActivity activity = Robolectric.setupActivity(SplashActivity.class);
        // An array lets the anonymous listener set the flag.
        boolean[] closed = {false};
        PublisherInterstitial loader = new PublisherInterstitial(activity);
        loader.setPubAdListener(new PublisherInterstitial.OnPubAdListener() {
            @Override
            public void onPubAdClosed() {
                closed[0] = true;
            }
        });
        loader.showPubAds();

        ActivityController<PublisherInterstitial> ad =
                Robolectric.buildActivity(PublisherInterstitial.class, shadowOf(app).getNextStartedActivity()).setup();
        ad.get().findViewById(R.id.ivAdsClose).performClick();
        // The activity is taken through pause, stop and destroy before the check, so the callback
        // may come from any of those steps.
        ad.pause().stop().destroy();
        assertTrue(closed[0]);
    }
}
