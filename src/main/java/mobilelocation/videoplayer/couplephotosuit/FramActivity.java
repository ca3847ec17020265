/*
 * Editing screen where the two chosen photos are placed over a frame and a background and then
 * captured as one image. Both horizontal lists use FramAdapter over the drawable arrays. Taps in
 * them reach the static MyOnClickListener, which sets the frame image or the root background from
 * the tapped position, and the tabs swap which list is visible. The boy and girl pictures come
 * from MainActivity's static bitmaps and can be moved with MultiTouchListener, while the change
 * buttons send the user back through the image picker. Done draws rootLayout into a bitmap, trims
 * its transparent border into FramBitmap and opens EditActivity.
 */
package mobilelocation.videoplayer.couplephotosuit;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import mobilelocation.videoplayer.couplephotosuit.Adapter.FramAdapter;
import mobilelocation.videoplayer.couplephotosuit.touchlistener.MultiTouchListener;

public class FramActivity extends AppCompatActivity {
    static RecyclerView frameRecyclerView;
    static RecyclerView bgRecyclerView;
    /**
     * Both change buttons set this to true before the picker opens; nothing in this class resets
     * it.
     */
    public static boolean isfram;
    static LinearLayout doneLayout, framListLayout, bgListLayout;
    static LinearLayout framTabLayout, bgTabLayout;
    /**
     * Created in onCreate and cleared in onDestroy, so it is null whenever no FramActivity exists.
     */
    public static View.OnClickListener myOnClickListener;
    /**
     * MyOnClickListener indexes this directly by the tapped item's adapter position, so the
     * adapter given this array must list items in the same order.
     */
    public static int[] framimg = {R.drawable.fram1, R.drawable.fram3, R.drawable.fram4,
            R.drawable.fram5, R.drawable.fram6,
            R.drawable.fram8, R.drawable.fram10, R.drawable.fram11, R.drawable.fram12,
            R.drawable.fram14, R.drawable.fram16, R.drawable.fram17, R.drawable.fram20,
            R.drawable.fram21, R.drawable.fram22, R.drawable.fram23
    };

    /**
     * Same rule as framimg, but for the background list and rootLayout's background.
     */
    public static int[] bgimg = {R.drawable.bg2, R.drawable.bg3, R.drawable.bg4,
            R.drawable.bg5, R.drawable.bg8, R.drawable.bg9, R.drawable.bg10,
            R.drawable.bg11, R.drawable.bg13, R.drawable.bg14, R.drawable.bg15,
            R.drawable.bg16, R.drawable.bg18, R.drawable.bg19, R.drawable.bg20
    };

    public static ImageView ourimg;
    ImageView boyImage, girlImage, boyChangeButton, girlChangeButton;
    /**
     * After onCreate this holds the background list's adapter, because it is reassigned when the
     * second adapter is built; MyOnClickListener refreshes whichever adapter it holds.
     */
    public static FramAdapter framadapter;
    /**
     * position is the last tapped index in whichever list was used. flag is 1 for frame and 2 for
     * background, and both the tabs and the item clicks set it.
     */
    public static int position, flag;
    /**
     * Result of Done: the captured and trimmed composition, shared through this static field. It
     * is null when every captured pixel was transparent.
     */
    public static Bitmap FramBitmap;
    public static boolean forbg;
    private static ArrayList<Integer> data;
    static RelativeLayout rootLayout;
    public ProgressDialog progressDialog;
    RelativeLayout loadingLayout;
    private InterstitialAd mInterstitialAdMob;
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fram);

        // The interstitial must exist before loading, because loadAdmobAd reads
        // mInterstitialAdMob.
        mInterstitialAdMob = showAdmobFullAd();
        loadAdmobAd();

        myOnClickListener = new MyOnClickListener(this);
        bgTabLayout = findViewById(R.id.bg);
        bgListLayout = findViewById(R.id.bgll);
        framListLayout = findViewById(R.id.framll);
        framTabLayout = findViewById(R.id.fram);
        doneLayout = findViewById(R.id.done);
        rootLayout = findViewById(R.id.rootRelative);
        loadingLayout = findViewById(R.id.probar);

        boyChangeButton = findViewById(R.id.changboy);
        girlChangeButton = findViewById(R.id.changgirl);

        // forbg is false while the frame adapter is built and true when the background adapter is
        // built, and it stays true afterwards.
        forbg = false;

        frameRecyclerView = findViewById(R.id.rview);
        bgRecyclerView = findViewById(R.id.rvbg);

        LinearLayoutManager layoutManager = new LinearLayoutManager(FramActivity.this, LinearLayoutManager.HORIZONTAL, false);
        frameRecyclerView.setLayoutManager(layoutManager);
        frameRecyclerView.setItemAnimator(new DefaultItemAnimator());

        data = new ArrayList<Integer>();

        framadapter = new FramAdapter(framimg);
        frameRecyclerView.setAdapter(framadapter);
        forbg = true;
        LinearLayoutManager bgLayoutManager = new LinearLayoutManager(FramActivity.this, LinearLayoutManager.HORIZONTAL, false);
        bgRecyclerView.setLayoutManager(bgLayoutManager);
        bgRecyclerView.setItemAnimator(new DefaultItemAnimator());
        framadapter = new FramAdapter(bgimg);
        bgRecyclerView.setAdapter(framadapter);

        ourimg = findViewById(R.id.our_image);
        boyImage = findViewById(R.id.boyimg);
        girlImage = findViewById(R.id.girlimg);

        // MainActivity starts this screen only when both bitmaps are non-null.
        boyImage.setImageBitmap(MainActivity.BoyBitmap);
        girlImage.setImageBitmap(MainActivity.GirlBitmap);

        boyImage.setOnTouchListener(new MultiTouchListener());
        girlImage.setOnTouchListener(new MultiTouchListener());

        boyChangeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // gen gets 1 here and 2 from the girl button, the same values MainActivity sets
                // for the same two pictures.
                isfram = true;
                MainActivity.gen = 1;
                getimg();
            }
        });

        girlChangeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isfram = true;
                MainActivity.gen = 2;
                getimg();
            }
        });

        framTabLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag = 1;
                // Keeps only one list on screen; tapping the tab that is already active changes
                // nothing but flag.
                if (framListLayout.getVisibility() != View.VISIBLE) {
                    bgListLayout.setVisibility(View.GONE);
                    framListLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        bgTabLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag = 2;
                if (bgListLayout.getVisibility() != View.VISIBLE) {
                    framListLayout.setVisibility(View.GONE);
                    bgListLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        doneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hidden before the capture so the change buttons are not drawn into the bitmap,
                // because draw skips children that are GONE.
                boyChangeButton.setVisibility(View.GONE);
                girlChangeButton.setVisibility(View.GONE);
                FramBitmap = getBitmapFromView(rootLayout);
                // FramBitmap becomes null here when nothing visible was drawn.
                FramBitmap = cropToVisiblePixels(FramBitmap);
                // Clearing these means a later MainActivity shows neither picture, and its Done
                // check fails until both are picked again.
                MainActivity.BoyBitmap = null;
                MainActivity.GirlBitmap = null;
                Intent intent = new Intent(FramActivity.this, EditActivity.class);
                startActivity(intent);
                finish();
                // Called after finish(); showAdmobInterstitial does nothing if no ad has loaded
                // yet.
                showAdmobInterstitial();

            }
        });
    }

    /**
     * Opens the picker with request code 111. onActivityResult does not check the code, so only
     * the result decides what happens.
     */
    public void getimg() {
        Intent i = new Intent(Intent.ACTION_PICK);
        i.setType("image/*");
        startActivityForResult(i, 111);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves this screen as it is. A successful pick replaces it with
        // FreeCropActivity and passes the chosen image's URI string through MainActivity.temp.
        if (resultCode == RESULT_OK) {
            MainActivity.temp = data.getData().toString();
            startActivity(new Intent(FramActivity.this, FreeCropActivity.class));
            finish();
        }
    }


    /**
     * Draws the view into a new ARGB bitmap of the view's current size, so the view must already
     * be laid out, because Bitmap.createBitmap rejects a zero width or height. Areas where nothing
     * is drawn stay fully transparent, and cropToVisiblePixels depends on that.
     */
    @SuppressLint("ResourceAsColor")
    public static Bitmap getBitmapFromView(View view) {
        Bitmap returnedBitmap = Bitmap.createBitmap(
                view.getWidth(),
                view.getHeight(),
                Bitmap.Config.ARGB_8888
        );

        Canvas canvas = new Canvas(returnedBitmap);
        view.draw(canvas);
        return returnedBitmap;
    }

    /**
     * Finds the smallest rectangle holding every pixel with non-zero alpha and cuts it out. left
     * and top start past the far edge and right and bottom start at -1, so the first visible pixel
     * sets all four. Example: visible pixels only at x 10 to 19 and y 5 to 7 give a 10 by 3 bitmap
     * taken from (10, 5).
     */
    Bitmap cropToVisiblePixels(Bitmap bitmap) {
        int left = bitmap.getWidth();
        int top = bitmap.getHeight();
        int right = -1;
        int bottom = -1;

        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                // The mask keeps only the alpha byte even though the shift copies the sign bit:
                // 0x80FF0000 >> 24 is 0xFFFFFF80, and & 0xff then gives 128.
                int alpha = (bitmap.getPixel(x, y) >> 24) & 0xff;
                if (alpha > 0) {
                    if (x < left) left = x;
                    if (x > right) right = x;
                    if (y < top) top = y;
                    if (y > bottom) bottom = y;
                }
            }
        }

        // Both tests fail only when no pixel had any alpha, because right and bottom then never
        // moved from -1.
        if (right >= left && bottom >= top) {
            return Bitmap.createBitmap(bitmap, left, top, (right - left) + 1, (bottom - top) + 1);
        } else {
            return null; // Image is completely transparent
        }
    }


    /**
     * Back opens a new MainActivity and closes this screen, in place of the default back
     * navigation.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(FramActivity.this, MainActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static views and listener would otherwise keep this closed screen in memory.
        myOnClickListener = null;
        frameRecyclerView = bgRecyclerView = null;
        doneLayout = framListLayout = bgListLayout = framTabLayout = bgTabLayout = null;
        rootLayout = null;
        ourimg = null;
        framadapter = null;
    }

    /**
     * right and bottom hold distances from the far edge. Example: width 100 with the last non-zero
     * pixel at x 89 gives right 10, so the cut width is 100 - left - 10.
     */
    public static Bitmap createTrimmedBitmap(Bitmap bmp) {
        int imgHeight = bmp.getHeight();
        int imgWidth = bmp.getWidth();

        // Margins of transparent pixels on each side
        int top = imgHeight;
        int bottom = top;
        int left = imgWidth;
        int right = left;

        // Scans column by column and treats any non-zero ARGB value as content, unlike
        // cropToVisiblePixels, which looks only at alpha; a pixel with zero alpha but some colour
        // bits still counts.
        for (int x = 0; x < imgWidth; x++) {
            for (int y = 0; y < imgHeight; y++) {
                if (bmp.getPixel(x, y) != 0) {
                    if (x < left) {
                        left = x;
                    }
                    if (imgWidth - 1 - x < right) {
                        right = imgWidth - 1 - x;
                    }
                    if (y < top) {
                        top = y;
                    }
                    if (imgHeight - 1 - y < bottom) {
                        bottom = imgHeight - 1 - y;
                    }
                }
            }
        }
        Log.d("gfg", "left:" + left + " right:" + right + " top:" + top + " bottom:" + bottom);

        // Needs at least one non-zero pixel. Otherwise left and right both stay at imgWidth, the
        // width comes out as -imgWidth, and createBitmap throws.
        return Bitmap.createBitmap(bmp, left, top, imgWidth - left - right, imgHeight - top - bottom);
    }

    public static class MyOnClickListener implements View.OnClickListener {

        private final Context context;

        private MyOnClickListener(Context context) {
            this.context = context;
        }

        @Override
        public void onClick(View v) {
            // A tap counts as a frame pick whenever the frame list is visible and as a background
            // pick otherwise; once a tab is used, only one list stays visible.
            if (framListLayout.getVisibility() == View.VISIBLE) {
                flag = 1;
                // The adapter position indexes framimg directly; for example, position 2 sets
                // R.drawable.fram4.
                ourimg.setImageResource(framimg[frameRecyclerView.getChildAdapterPosition(v)]);
                frameRecyclerView.getChildItemId(v);
                position = frameRecyclerView.getChildAdapterPosition(v);
                FramActivity.framadapter.notifyDataSetChanged();
            } else {
                flag = 2;
                // The position indexes bgimg; for example, position 0 sets R.drawable.bg2 as the
                // background of the whole layout that Done captures.
                rootLayout.setBackgroundResource(bgimg[bgRecyclerView.getChildAdapterPosition(v)]);
                bgRecyclerView.getChildItemId(v);
                position = bgRecyclerView.getChildAdapterPosition(v);
                FramActivity.framadapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Only creates and configures the ad, and loadAdmobAd does the loading. Each close requests a
     * fresh ad, so the next showAdmobInterstitial call can find one loaded.
     */
    private InterstitialAd showAdmobFullAd() {
        InterstitialAd mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.ads_interstitial_id));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClosed() {
                loadAdmobAd();
            }

            @Override
            public void onAdOpened() {
            }
        });
        return mInterstitialAd;
    }

    private void loadAdmobAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAdMob.loadAd(adRequest);
    }

    private void showAdmobInterstitial() {
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }

}
