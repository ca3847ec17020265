package mobilelocation.videoplayer.couplephotosuit;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;

import java.io.File;
import java.util.function.BooleanSupplier;

import appserver.AppServer;
import mobilelocation.videoplayer.couplephotosuit.aaaaaaaa.parser.Globals;

/** Starts the app-list stand-in and waits for replies that come back on the main looper. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Starts the stand-in on its shipped data and points the app at it. */
    public static AppServer startAppServer() throws Exception {
        // These paths are relative to the working directory, so tests must run from the project
        // root.
        AppServer server = new AppServer(new File("stubs/appserver/data/applists.json"),
                new File("stubs/appserver/data/images"));
        // Globals are static, so every test that starts a server points the app at its own port.
        Globals.strURL = server.baseUrl() + "/dj/service";
        Globals.strBanner = server.baseUrl() + "/dj/images/";
        return server;
    }

    /** Runs the main looper until condition holds, failing after ten seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            // Idling runs the callbacks that were posted to the main thread; the sleep gives
            // background loads time to finish.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The image Glide has put in view, drawn 16 pixels square, or null while none has come. */
    public static Bitmap glideBitmap(ImageView view) {
        Drawable drawable = view.getDrawable();
        if (drawable instanceof TransitionDrawable) {
            // While Glide cross-fades, layer 1 holds the incoming image.
            drawable = ((TransitionDrawable) drawable).getDrawable(1);
        }
        // Placeholders are not GlideDrawables, so this stays null until the image arrives.
        return drawable instanceof GlideDrawable ? drawn(drawable) : null;
    }

    /** The drawable drawn 16 pixels square; its bounds stay as they were. */
    public static Bitmap drawn(Drawable drawable) {
        Rect bounds = drawable.copyBounds();
        Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 16, 16);
        drawable.draw(new Canvas(bitmap));
        // The bounds are restored so the view still draws the drawable as before.
        drawable.setBounds(bounds);
        return bitmap;
    }
}
