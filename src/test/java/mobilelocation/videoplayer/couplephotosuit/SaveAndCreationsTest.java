/*
 * Drives the save flow of EditActivity and the MyCreationActivity gallery under Robolectric. The
 * two share one piece of state, the external-storage folder named by Glob.Edit_Folder_name. Before
 * each test a 60 by 40 magenta bitmap goes into the static FramActivity.FramBitmap, so its size
 * and colour can be recognised in what is saved and shown. The tests cover a granted save, a
 * refused permission, the rationale dialog, and the gallery's filtering and empty state.
 */
package mobilelocation.videoplayer.couplephotosuit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import mobilelocation.videoplayer.couplephotosuit.Creation.MyCreationActivity;

@RunWith(RobolectricTestRunner.class)
public class SaveAndCreationsTest {
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set before each test but never created there, so it stays absent unless a save or the test
     * itself makes it.
     */
    private File folder;

    /**
     * The bitmap must be in place before EditActivity is set up, because each test builds the
     * activity only afterwards.
     */
    @Before
    public void composedPicture() {
        Bitmap picture = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.MAGENTA);
        FramActivity.FramBitmap = picture;
        folder = new File(Environment.getExternalStorageDirectory(), Glob.Edit_Folder_name);
    }

    @Test
    public void saveWritesAJpegThatMyCreationsThenShows() throws Exception {
        // With the permission granted beforehand, the click saves at once and requests nothing.
        shadowOf(app).grantPermissions(WRITE);
        EditActivity edit = Robolectric.setupActivity(EditActivity.class);
        edit.findViewById(R.id.save).performClick();

        File[] saved = folder.listFiles();
        // Exactly one file is expected, so a leftover or a second save would fail here.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg"));
        // Decoding proves the file is a readable image of the composed 60 by 40 size, not just a
        // name ending in .jpg.
        try (FileInputStream in = new FileInputStream(saved[0])) {
            Bitmap picture = BitmapFactory.decodeStream(in);
            assertEquals(60, picture.getWidth());
            assertEquals(40, picture.getHeight());
        }

        Intent next = shadowOf(edit).getNextStartedActivity();
        assertEquals(MyCreationActivity.class.getName(), next.getComponent().getClassName());
        // Building from the started intent passes on whatever extras the save put on it.
        MyCreationActivity creations = Robolectric.buildActivity(MyCreationActivity.class, next).setup().get();
        GridView grid = creations.findViewById(R.id.creation_grid);
        assertEquals(1, grid.getCount());
        // Glide loads off the main thread, so waitFor idles the looper until the single child
        // holds a GlideDrawable; getCount counts adapter items while getChildCount counts laid-out
        // views.
        TestSupport.waitFor(() -> grid.getChildCount() == 1 && TestSupport.glideBitmap((ImageView) grid.getChildAt(0)) != null);
        // The thumbnail is the saved picture, magenta give or take the JPEG's loss.
        int shown = TestSupport.glideBitmap((ImageView) grid.getChildAt(0)).getPixel(8, 8);
        // Magenta is red 255, green 0, blue 255; the thresholds allow JPEG to shift each channel
        // by up to about 55.
        assertTrue(Color.red(shown) > 200 && Color.green(shown) < 60 && Color.blue(shown) > 200);
    }

    @Test
    public void refusedPermissionWritesNothing() {
        // Nothing is granted here, so the click must request the permission instead of saving.
        EditActivity edit = Robolectric.setupActivity(EditActivity.class);
        edit.findViewById(R.id.save).performClick();

        ShadowActivity.PermissionsRequest request = shadowOf(edit).getLastRequestedPermission();
        assertEquals(WRITE, request.requestedPermissions[0]);
        edit.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // The folder may not exist at all, which makes listFiles return null; an empty folder
        // counts too.
        assertTrue(folder.listFiles() == null || folder.listFiles().length == 0);
    }

    @Test
    public void theRationaleDialogAsksForThePermissionOnOk() {
        // With the rationale flag set, the click shows a dialog first, and no request is made yet.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        EditActivity edit = Robolectric.setupActivity(EditActivity.class);
        edit.findViewById(R.id.save).performClick();
        assertNull(shadowOf(edit).getLastRequestedPermission());

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work posted by the click, so the permission request has been made before
        // it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(WRITE, shadowOf(edit).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void myCreationsShowsTheJpegFilesOnly() throws Exception {
        // mkdirs is asserted true, so the test fails if the folder is already there.
        assertTrue(folder.mkdirs());
        // All three files hold the same JPEG bytes; the .mp4 one still has to be left out, so the
        // count of 2 can only come from filtering by name.
        for (String name : new String[]{"one.jpg", "two.jpg", "clip.mp4"}) {
            try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
                FramActivity.FramBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        MyCreationActivity creations = Robolectric.setupActivity(MyCreationActivity.class);
        GridView grid = creations.findViewById(R.id.creation_grid);
        assertEquals(2, grid.getCount());
        // Both items are laid out, not just counted, and the empty-state view is hidden.
        assertEquals(2, grid.getChildCount());
        assertEquals(View.GONE, creations.findViewById(R.id.no_creations).getVisibility());
    }

    @Test
    public void withNoFolderMyCreationsSaysThereAreNone() {
        MyCreationActivity creations = Robolectric.setupActivity(MyCreationActivity.class);
        assertEquals(View.VISIBLE, creations.findViewById(R.id.no_creations).getVisibility());
        // With no folder, no adapter is set at all: null, not an empty adapter.
        assertNull(((GridView) creations.findViewById(R.id.creation_grid)).getAdapter());
    }
}
