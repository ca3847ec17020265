package mobilelocation.videoplayer.couplephotosuit;

import static mobilelocation.videoplayer.couplephotosuit.TestSupport.glideBitmap;
import static mobilelocation.videoplayer.couplephotosuit.TestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import appserver.AppServer;
import mobilelocation.videoplayer.couplephotosuit.aaaaaaaa.activities.SplashActivity;

/**
 * Starts the app as a new user would, under Robolectric: the launcher activity against the
 * app-list stand-in. It prints the apps the launch screen shows and saves the screen to
 * target/splash.png. Run it with the README's start command; `mvn test` leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchSplash {

    @Test
    public void launch() throws Exception {
        // Stopped in finally, so a failed wait still shuts the server down.
        AppServer server = TestSupport.startAppServer();
        try {
            SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
            GridView grid = splash.findViewById(R.id.app_grid);
            // Waits for rows to appear and for the last row's icon to load, so the printed names
            // and the picture show the full list.
            waitFor(() -> grid.getChildCount() > 0
                    && glideBitmap(grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.imglogo)) != null);
            for (int i = 0; i < grid.getChildCount(); i++) {
                System.out.println("Launch screen shows: "
                        + ((TextView) grid.getChildAt(i).findViewById(R.id.txtname)).getText());
            }

            View screen = splash.getWindow().getDecorView();
            // Sized to the decor view, so the picture covers the whole window.
            Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            // The first drawing starts the icons' cross-fade; the second shows them once it is over.
            screen.draw(new Canvas(picture));
            // Moves the main looper's clock on by one second.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            screen.draw(new Canvas(picture));
            try (FileOutputStream out = new FileOutputStream(new File("target/splash.png"))) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Launch screen saved to target/splash.png");
        } finally {
            server.stop();
        }
    }
}
