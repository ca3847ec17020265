/*
 * Checks under Robolectric that pressing Done on the main screen with neither photo set shows the
 * select-both toast, and that the ad placeholder is hidden.
 */
package mobilelocation.videoplayer.couplephotosuit;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void doneWithoutPhotosAsksForBothAndTheAdPlaceholderIsHidden() {
        // Static bitmaps persist between tests in one process, so both are cleared before the
        // activity starts.
        MainActivity.BoyBitmap = null;
        MainActivity.GirlBitmap = null;
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        activity.findViewById(R.id.done).performClick();

        assertEquals("Please Select All Gender !!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.fl_adplaceholder).getVisibility());
    }
}
