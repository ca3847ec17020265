/*
 * Checks ExitActivity against the local AppServer: the exit list fetched over HTTP fills the grid,
 * and the yes button finishes the activity. The server is stopped in finally, so its port is freed
 * even when an assertion fails.
 */
package mobilelocation.videoplayer.couplephotosuit.aaaaaaaa.activities;

import static mobilelocation.videoplayer.couplephotosuit.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import appserver.AppServer;
import mobilelocation.videoplayer.couplephotosuit.R;
import mobilelocation.videoplayer.couplephotosuit.TestSupport;
import mobilelocation.videoplayer.couplephotosuit.aaaaaaaa.parser.Globals;

@RunWith(RobolectricTestRunner.class)
public class ExitActivityTest {

    @Test
    public void showsTheExitListAndYesClosesTheApp() throws Exception {
        AppServer server = TestSupport.startAppServer();
        try {
            // The static list is cleared so the grid fills from the server reply, not from a list
            // left behind by another test.
            Globals.exitAppLists.clear();
            ExitActivity activity = Robolectric.setupActivity(ExitActivity.class);
            GridView grid = activity.findViewById(R.id.app_grid);
            // waitFor idles the main looper until both rows are laid out.
            waitFor(() -> grid.getChildCount() == 2);
            assertEquals("Love Frames", ((TextView) grid.getChildAt(1).findViewById(R.id.txtname)).getText().toString());

            activity.findViewById(R.id.yes).performClick();
            assertTrue(activity.isFinishing());
        } finally {
            server.stop();
        }
    }
}
