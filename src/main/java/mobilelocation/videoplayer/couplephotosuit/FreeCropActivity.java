/*
 * Loads the photo whose URI string is in MainActivity.temp and lets the user draw a closed outline
 * over it with one finger. Done cuts the photo to that outline and stores the cut in
 * MainActivity.BoyBitmap or GirlBitmap, chosen by MainActivity.gen. CropView keeps the fit matrix
 * between photo pixels and view pixels: touches are recorded in view coordinates, and cut maps the
 * outline back through the inverse matrix before it clips the full-size photo. Where the screen
 * goes next depends on FramActivity.isfram.
 */
package mobilelocation.videoplayer.couplephotosuit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;

/**
 * Free-hand crop: the user traces an outline around the person on the photo picked last, and Done
 * cuts the photo to it for the person MainActivity.gen names.
 */
public class FreeCropActivity extends AppCompatActivity {

    CropView cropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_crop);

        Bitmap photo;
        // A URI that cannot be opened throws IOException, and content that is not an image makes
        // decodeStream return null; both end at the null check below.
        try (InputStream in = getContentResolver().openInputStream(Uri.parse(MainActivity.temp))) {
            photo = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            photo = null;
        }
        if (photo == null) {
            Toast.makeText(this, "Can't open this photo", Toast.LENGTH_SHORT).show();
            // Leaving before the view is built means CropView is never given a null photo.
            finish();
            return;
        }

        cropView = new CropView(this, photo);
        ((FrameLayout) findViewById(R.id.crop_area)).addView(cropView);

        findViewById(R.id.crop_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap cut = cropView.cut();
                if (cut == null) {
                    Toast.makeText(FreeCropActivity.this, R.string.draw_outline, Toast.LENGTH_SHORT).show();
                    return;
                }
                // With a gen other than 1 or 2 the cut is stored nowhere, but the screen still
                // leaves as usual.
                if (MainActivity.gen == 1) {
                    MainActivity.BoyBitmap = cut;
                } else if (MainActivity.gen == 2) {
                    MainActivity.GirlBitmap = cut;
                }
                // A crop asked for from the frame screen goes back there; one from the home screen
                // returns its result.
                if (FramActivity.isfram) {
                    // Cleared here, so a later crop started from the home screen takes the result
                    // path instead.
                    FramActivity.isfram = false;
                    startActivity(new Intent(FreeCropActivity.this, FramActivity.class));
                } else {
                    // The result carries no data; the cut reaches the caller only through the
                    // static field set above.
                    setResult(RESULT_OK);
                }
                finish();
            }
        });
    }

    /**
     * Shows the photo fitted in the view and draws the outline the finger traces over it.
     */
    static class CropView extends View {
        private final Bitmap photo;
        /**
         * Maps photo pixels to view pixels. It is the identity until onSizeChanged sets it at the
         * first layout.
         */
        private final Matrix photoToView = new Matrix();
        private final Path outline = new Path();
        private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        CropView(Context context, Bitmap photo) {
            super(context);
            this.photo = photo;
            outlinePaint.setStyle(Paint.Style.STROKE);
            outlinePaint.setStrokeWidth(4);
            outlinePaint.setColor(Color.YELLOW);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            // CENTER keeps the aspect ratio and centres the photo. For example, a 100 x 80 photo
            // in a 400 x 400 view is scaled by min(4, 5) = 4 to 400 x 320, with 40 pixels left
            // above and below.
            photoToView.setRectToRect(new RectF(0, 0, photo.getWidth(), photo.getHeight()),
                    new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawBitmap(photo, photoToView, null);
            canvas.drawPath(outline, outlinePaint);
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Each new touch starts a new outline and drops the one before.
                    outline.reset();
                    outline.moveTo(event.getX(), event.getY());
                    break;
                case MotionEvent.ACTION_MOVE:
                    outline.lineTo(event.getX(), event.getY());
                    break;
                case MotionEvent.ACTION_UP:
                    // close joins the last point back to the first, so the drawn shape shows as
                    // closed.
                    outline.close();
                    break;
            }
            // Redraws after every event, so the stroke follows the finger.
            invalidate();
            return true;
        }

        /**
         * The photo's own pixels inside the outline, transparent outside it, cut to the outline's
         * bounds; null when the outline encloses none of the photo.
         */
        Bitmap cut() {
            Matrix viewToPhoto = new Matrix();
            // The inverse turns view coordinates back into photo pixels, so the cut keeps the
            // photo's own resolution rather than the screen's.
            photoToView.invert(viewToPhoto);
            Path photoOutline = new Path(outline);
            photoOutline.close();
            photoOutline.transform(viewToPhoto);

            RectF bounds = new RectF();
            photoOutline.computeBounds(bounds, true);
            Rect area = new Rect();
            // roundOut widens the bounds to whole pixels; for example, 20.3 to 70.6 becomes 20 to
            // 71. The intersect below then trims them to the photo's edges, and it is false when
            // they miss the photo entirely, for example when the stroke lies only in the empty
            // margin.
            bounds.roundOut(area);
            // A tap alone leaves an outline with no width or height.
            if (!area.intersect(0, 0, photo.getWidth(), photo.getHeight()) || area.isEmpty()) {
                return null;
            }

            Bitmap cut = Bitmap.createBitmap(area.width(), area.height(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(cut);
            // Shifting by the area's corner puts photo pixel (area.left, area.top) at (0, 0) of
            // the cut, so the outline and the photo can both be drawn in photo coordinates.
            canvas.translate(-area.left, -area.top);
            // Pixels outside the clip stay as createBitmap left them, fully transparent in
            // ARGB_8888.
            canvas.clipPath(photoOutline);
            canvas.drawBitmap(photo, 0, 0, null);
            return cut;
        }
    }
}
