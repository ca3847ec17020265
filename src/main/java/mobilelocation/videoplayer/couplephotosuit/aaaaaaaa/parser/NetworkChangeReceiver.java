/*
 * Forwards each broadcast it receives to the activity it was built with, calling setNetworkdetail
 * on a SplashActivity or ExitActivity target. It does nothing for other targets, including the
 * null target left by the no-argument constructor, and it ignores the intent's contents.
 */
package mobilelocation.videoplayer.couplephotosuit.aaaaaaaa.parser;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import mobilelocation.videoplayer.couplephotosuit.aaaaaaaa.activities.ExitActivity;
import mobilelocation.videoplayer.couplephotosuit.aaaaaaaa.activities.SplashActivity;

public class NetworkChangeReceiver extends WakefulBroadcastReceiver {

    Context target;

    public NetworkChangeReceiver() {
    }

    public NetworkChangeReceiver(Context context) {
        target = context;
    }

    @Override
    public void onReceive(Context context, final Intent intent) {
        if (target instanceof SplashActivity)
            ((SplashActivity) target).setNetworkdetail();
        else if (target instanceof ExitActivity)
            ((ExitActivity) target).setNetworkdetail();
    }
}
