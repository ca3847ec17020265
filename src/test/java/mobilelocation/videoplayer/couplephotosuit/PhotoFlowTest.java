/*
 * Runs the photo flow under Robolectric. It covers picking and cutting each person's photo from
 * the main screen, Done with no outline traced, choosing a frame and a background, the two-finger
 * gesture, Change Boy from the frame screen, and capturing the layout on Done. The screens pass
 * data through static fields, so reset clears them before each test. The helpers build the inputs:
 * one-colour photo files, outlines turned into touch events through the same fit CropView uses,
 * and MotionEvents with any number of fingers.
 */
package mobilelocation.videoplayer.couplephotosuit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PhotoFlowTest {
    // A triangle in a 100 x 80 photo: its bounds are 50 x 40 from (20, 10).
    private static final float[] TRIANGLE = {20, 10, 70, 10, 20, 50};

    @Before
    public void reset() {
        // isfram false makes FreeCropActivity take its result path unless a test has the frame
        // screen set it.
        MainActivity.BoyBitmap = null;
        MainActivity.GirlBitmap = null;
        FramActivity.isfram = false;
    }

    @Test
    public void eachPictureIsPickedThenCutToTheTracedOutline() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        int[] pictures = {R.id.boyll, R.id.girlll};
        // Red for the boy at i = 0 and blue for the girl at i = 1, so the pixel check shows which
        // field each cut landed in.
        int[] colours = {Color.RED, Color.BLUE};
        for (int i = 0; i < 2; i++) {
            main.findViewById(pictures[i]).performClick();
            Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_PICK, pick.getAction());
            // receiveResult hands the photo URI back as the gallery would, answering the
            // ACTION_PICK started by the click.
            shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo(colours[i])));

            // The crop screen is built from the intent the main screen started after the pick
            // result, as it would be launched in the app.
            FreeCropActivity crop = Robolectric.buildActivity(FreeCropActivity.class,
                    shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
            trace(crop, TRIANGLE);
            crop.findViewById(R.id.crop_done).performClick();

            assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
            assertTrue(crop.isFinishing());
            Bitmap cut = i == 0 ? MainActivity.BoyBitmap : MainActivity.GirlBitmap;
            // A tolerance of 1 allows for roundOut: mapping the triangle's 50 x 40 bounds to the
            // view and back can widen them by a pixel.
            assertEquals(50, cut.getWidth(), 1);
            assertEquals(40, cut.getHeight(), 1);
            // Cut pixel (10, 10) is photo pixel (30, 20), inside the triangle. The pixel 3 in from
            // the far corner is near photo (67, 47), beyond the edge from (70, 10) to (20, 50), so
            // it must be transparent.
            assertEquals(colours[i], cut.getPixel(10, 10));
            assertEquals(Color.TRANSPARENT, cut.getPixel(cut.getWidth() - 3, cut.getHeight() - 3));
        }
    }

    @Test
    public void doneWithNoOutlineTracedAsksForOne() throws Exception {
        // No pick happens here, so the photo URI is set directly; gen 1 aims the cut at BoyBitmap,
        // which assertNull then checks is still empty.
        MainActivity.temp = photo(Color.RED).toString();
        MainActivity.gen = 1;
        FreeCropActivity crop = Robolectric.setupActivity(FreeCropActivity.class);
        // A tap on the photo traces nothing.
        trace(crop, new float[]{50, 40});
        crop.findViewById(R.id.crop_done).performClick();

        assertEquals(crop.getString(R.string.draw_outline), ShadowToast.getTextOfLatestToast());
        assertNull(MainActivity.BoyBitmap);
        // The screen stays open for another try instead of finishing.
        assertFalse(crop.isFinishing());
    }

    @Test
    public void aTappedFrameOrBackgroundIsShown() {
        FramActivity fram = framActivity();
        RecyclerView frames = fram.findViewById(R.id.rview);
        // The test expects the third frame row to put fram4 on our_image. Only the top-left pixels
        // are compared.
        frames.getChildAt(2).performClick();
        assertEquals(pixel(R.drawable.fram4), TestSupport.drawn(((ImageView) fram.findViewById(R.id.our_image)).getDrawable()).getPixel(0, 0));

        fram.findViewById(R.id.bg).performClick();
        // Idles the main looper after the bg click, before rvbg's children are read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView backgrounds = fram.findViewById(R.id.rvbg);
        backgrounds.getChildAt(3).performClick();
        assertEquals(pixel(R.drawable.bg5), TestSupport.drawn(fram.findViewById(R.id.rootRelative).getBackground()).getPixel(0, 0));
    }

    @Test
    public void twoFingersScaleAndTurnAPhoto() {
        FramActivity fram = framActivity();
        ViewGroup root = fram.findViewById(R.id.rootRelative);
        View boy = fram.findViewById(R.id.boyimg);
        // The photo's centre in root's coordinates, where the events are dispatched.
        float x = boy.getLeft() + boy.getWidth() / 2f;
        float y = boy.getTop() + boy.getHeight() / 2f;

        long time = SystemClock.uptimeMillis();
        // The fingers start 40 apart on a level line through the centre, at (x - 20, y) and (x +
        // 20, y), and move to (x, y - 40) and (x, y + 40). The distance goes from 40 to 80, so the
        // scale is 2, the angle goes from 0 to 90 degrees, and the midpoint stays at (x, y).
        root.dispatchTouchEvent(event(time, MotionEvent.ACTION_DOWN, x - 20, y));
        // Pointer index 1 shifted into the action marks the second finger as the one going down.
        root.dispatchTouchEvent(event(time, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                x - 20, y, x + 20, y));
        root.dispatchTouchEvent(event(time, MotionEvent.ACTION_MOVE, x, y - 40, x, y + 40));

        assertEquals(2f, boy.getScaleX(), 0.01f);
        assertEquals(90f, boy.getRotation(), 0.01f);
        // The midpoint stayed put, and so did the photo's centre beneath it.
        assertEquals(0f, boy.getTranslationX(), 0.01f);
        assertEquals(0f, boy.getTranslationY(), 0.01f);
    }

    @Test
    public void changeBoyPicksAndCutsANewPhotoThenReturnsToTheFrames() throws Exception {
        FramActivity fram = framActivity();
        // Change Boy should start a pick for a result. After the result, the frame screen is
        // expected to finish and start the crop with a plain startActivity, so
        // getNextStartedActivity is used below.
        fram.findViewById(R.id.changboy).performClick();
        Intent pick = shadowOf(fram).getNextStartedActivityForResult().intent;
        shadowOf(fram).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo(Color.GREEN)));
        assertTrue(fram.isFinishing());

        FreeCropActivity crop = Robolectric.buildActivity(FreeCropActivity.class,
                shadowOf(fram).getNextStartedActivity()).setup().get();
        trace(crop, TRIANGLE);
        crop.findViewById(R.id.crop_done).performClick();

        // A crop asked for from the frame screen clears isfram and starts FramActivity again
        // instead of setting a result.
        assertFalse(FramActivity.isfram);
        assertEquals(FramActivity.class.getName(), shadowOf(crop).getNextStartedActivity().getComponent().getClassName());
        // Photo pixel (10, 10) lies inside the traced triangle's bounds, so the cut shows the new
        // photo's green there, not the red set by framActivity.
        assertEquals(Color.GREEN, MainActivity.BoyBitmap.getPixel(10, 10));
    }

    @Test
    public void doneCapturesTheLayoutAndOpensTheEditScreen() {
        FramActivity fram = framActivity();
        View root = fram.findViewById(R.id.rootRelative);
        fram.findViewById(R.id.done).performClick();

        // The frame's border reaches every edge, so nothing is cropped away.
        assertEquals(root.getWidth(), FramActivity.FramBitmap.getWidth());
        assertEquals(root.getHeight(), FramActivity.FramBitmap.getHeight());
        // The capture's top-left pixel is expected to match fram1's, the frame shown when the
        // screen opens.
        assertEquals(pixel(R.drawable.fram1), FramActivity.FramBitmap.getPixel(0, 0));
        // BoyBitmap was set by framActivity, so Done is expected to clear it.
        assertNull(MainActivity.BoyBitmap);
        assertEquals(EditActivity.class.getName(), shadowOf(fram).getNextStartedActivity().getComponent().getClassName());
    }

    private static FramActivity framActivity() {
        // Both people need a photo before the frame screen opens. The idle afterwards runs posted
        // work, so the lists have rows and the views have sizes.
        MainActivity.BoyBitmap = solid(Color.RED, 50, 80);
        MainActivity.GirlBitmap = solid(Color.BLUE, 50, 80);
        FramActivity fram = Robolectric.setupActivity(FramActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        return fram;
    }

    private static Bitmap solid(int colour, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        return bitmap;
    }

    /** A 100 x 80 photo of one colour, saved as a file the gallery could hand back. */
    private static Uri photo(int colour) throws Exception {
        // The file goes in the app's cache folder, so FreeCropActivity can open the file URI
        // through its content resolver.
        File file = File.createTempFile("photo", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            solid(colour, 100, 80).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Traces the polygon, given in photo pixels, with a finger on the crop view. */
    private static void trace(FreeCropActivity crop, float[] polygon) {
        // Idling first lets the crop view finish layout, so its width and height are known before
        // the fit is computed.
        shadowOf(Looper.getMainLooper()).idle();
        View view = ((ViewGroup) crop.findViewById(R.id.crop_area)).getChildAt(0);
        Matrix fit = new Matrix();
        // The same CENTER fit as CropView.onSizeChanged, so points given in photo pixels land
        // where a finger over the photo would touch.
        fit.setRectToRect(new RectF(0, 0, 100, 80), new RectF(0, 0, view.getWidth(), view.getHeight()),
                Matrix.ScaleToFit.CENTER);
        float[] points = polygon.clone();
        fit.mapPoints(points);
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i += 2) {
            // The first point is the finger going down and each later point a move, matching how
            // CropView builds its path.
            view.dispatchTouchEvent(event(time, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE,
                    points[i], points[i + 1]));
        }
        // Lifting at the first point makes CropView close the path.
        view.dispatchTouchEvent(event(time, MotionEvent.ACTION_UP, points[0], points[1]));
    }

    /** A touch event with one finger at each x, y pair given. */
    private static MotionEvent event(long time, int action, float... xy) {
        // Pointer ids follow argument order from 0. The trailing arguments are metaState 0,
        // buttonState 0, x and y precision 1, deviceId 0, edgeFlags 0, source 0 and flags 0.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(time, time, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private static int pixel(int drawable) {
        // Decodes the drawable at full size and returns its top-left pixel, for comparison with
        // what the screen shows at (0, 0).
        return BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), drawable).getPixel(0, 0);
    }
}
