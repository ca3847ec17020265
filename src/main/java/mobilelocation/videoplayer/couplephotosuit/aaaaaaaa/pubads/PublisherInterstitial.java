/*
 * Implements a full-screen ad in two roles that share static state. An instance built with a
 * Context loads an ad, and the Activity instance that Android creates from showPubAds displays it.
 * loadPubAd shuffles the static pubAdsList, takes the first entry and starts Glide downloads of
 * its banner and icon. Each finished download calls setLoaded, which reports onPubAdLoad once both
 * bitmaps and the text fields are set. setPubAdListener must come before loadPubAd, and showPubAds
 * does not check isAdLoaded itself. Closing or destroying the screen runs clear(), which resets
 * everything for the next load.
 */
package mobilelocation.videoplayer.couplephotosuit.aaaaaaaa.pubads;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import mobilelocation.videoplayer.couplephotosuit.R;

public class PublisherInterstitial extends AppCompatActivity {

    /**
     * Static so the Activity instance can read what the loader fetched. clear() resets them to
     * empty strings, which setLoaded treats as not loaded.
     */
    private static String adsAppName = "";
    private static String adsDescription = "";
    private static String adsAppUrl = "";
    private static Bitmap adsBannerBitmap;
    private static Bitmap adsIconBitmap;
    /**
     * The last loader built with a Context; onCreate copies its listener from here.
     */
    private static PublisherInterstitial publisherInterstitial;
    /**
     * Public pool filled from outside. loadPubAd shuffles it in place, so its order changes on
     * each load.
     */
    public static ArrayList<PubAdsList> pubAdsList = new ArrayList<>();
    /**
     * True while the policy text is up, so the timer hides only text that is still showing.
     */
    private boolean isPolicy;
    private boolean adType = false;
    private ImageView ivAdsIcon, ivAdsBanner, ivAdsClose, ivAdsInfo;
    /**
     * Static so both roles see them: isShow blocks new loads while the screen is open, and
     * isAdLoad turns true once setLoaded finds everything set.
     */
    private static boolean isShow, isAdLoad;
    /**
     * Per instance; lets only the first failure of a load reach the listener, and is reset at each
     * loadPubAd.
     */
    private boolean isAdFailed;
    private CountDownTimer countDownTimer;
    private TextView txtAdsAppName, txtAdsDescription, txtAdsPolicy;

    private Context context;

    private OnPubAdListener objOnPubAdListener;

    /**
     * Used by Android to create the screen; context stays null until onCreate sets it.
     */
    public PublisherInterstitial(){}

    public PublisherInterstitial(Context context) {
        this.context = context;
        // Registers this loader as the one onCreate copies its listener from, then wipes any ad
        // left by an earlier loader.
        publisherInterstitial = this;
        clear();
    }

    /**
     * Returns true only when there is an active network reported as connected; it does not test
     * whether the ad server can be reached.
     */
    public Boolean CheckNet(Context context) {
        ConnectivityManager conMgr = ((ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE));

        NetworkInfo networkInfo = conMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            return true;
        } else {
            return false;
        }
    }

    // Show PublisherInterstitial
    public void showPubAds() {
        // This does nothing on a no-argument instance before its onCreate, because context is null then.
        // isShow blocks loadPubAd until clear() runs.
        if (context != null) {
            Intent intent = new Intent(context, PublisherInterstitial.class);
            context.startActivity(intent);
            isShow = true;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android starts its own instance: it shows its toasts itself and reports the close to the
        // listener set on the loader.
        context = this;
        if (publisherInterstitial != null) {
            objOnPubAdListener = publisherInterstitial.objOnPubAdListener;
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // An even draw picks layout 1 with adType true. An odd draw picks layout 2, which also
        // gets a count and a star image.
        int random = new Random().nextInt(100);
        if (random % 2 == 0) {
            setContentView(R.layout.publisher_interstitial1);
            adType = true;
        } else {
            setContentView(R.layout.publisher_interstitial2);
            adType = false;
            TextView txtAdsCount = findViewById(R.id.txtAdsCount);
            // nextInt(500001) + 500000 gives a number from 500000 to 1000000 in brackets; for
            // example, a draw of 123 shows "(500123)".
            txtAdsCount.setText("(" + (new Random().nextInt(500001) + 500000) + ")");
            random = new Random().nextInt(100);
            if (random % 2 == 0) {
                ((ImageView) findViewById(R.id.ivAdsStar)).setImageResource(R.drawable.ads_star_4);
            } else {
                ((ImageView) findViewById(R.id.ivAdsStar)).setImageResource(R.drawable.ads_star_5);
            }
        }

        ivAdsIcon = findViewById(R.id.ivAdsIcon);
        ivAdsBanner = findViewById(R.id.ivAdsBanner);
        ivAdsClose = findViewById(R.id.ivAdsClose);
        ivAdsInfo = findViewById(R.id.ivAdsInfo);
        txtAdsPolicy = findViewById(R.id.txtAdsPolicy);
        txtAdsAppName = findViewById(R.id.txtAdsAppName);
        txtAdsDescription = findViewById(R.id.txtAdsDescription);

        if (adType) {
            // Layout 1 appends a random figure after the name; for example, a draw of 42 shows
            // "Name (420K)".
            txtAdsAppName.setText(adsAppName + " (" + new Random().nextInt(100) + "0K)");
        } else {
            txtAdsAppName.setText(adsAppName);
        }
        txtAdsDescription.setText(adsDescription);
        // If the screen opens before both downloads finish, these bitmaps may be null and the
        // image views stay empty.
        ivAdsBanner.setImageBitmap(adsBannerBitmap);
        ivAdsIcon.setImageBitmap(adsIconBitmap);

        // Fires once, 2000 ms after start, to hide the policy text; onTick does nothing.
        countDownTimer = new CountDownTimer(2000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (isPolicy) {
                    isPolicy = false;
                    txtAdsPolicy.setVisibility(View.GONE);
                }
            }
        };

        // Toggles the policy text: showing it starts the two-second timer, and hiding it cancels
        // the timer.
        ivAdsInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (txtAdsPolicy.getVisibility() == View.VISIBLE) {
                    isPolicy = false;
                    txtAdsPolicy.setVisibility(View.GONE);
                    countDownTimer.cancel();
                } else {
                    txtAdsPolicy.setVisibility(View.VISIBLE);
                    isPolicy = true;
                    countDownTimer.start();
                }
            }
        });

        txtAdsPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://info-page.example/")));
            }
        });

        ivAdsClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clear() runs before finish() so isShow is already false when the loader tries
                // again; onDestroy then notifies the listener.
                clear();
                finish();
            }
        });

        findViewById(R.id.txtAdsInstall).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // adsAppUrl is parsed as given. When no app can open it, the
                    // ActivityNotFoundException is caught and a toast is shown.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(adsAppUrl)));
                } catch (ActivityNotFoundException e) {
                    if (context != null) {
                        Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back clears state before the normal finish; onDestroy still follows and notifies the
        // listener.
        clear();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        countDownTimer.cancel();
        clear();
        // This is the listener copied from the loader in onCreate, so the loader's onPubAdClosed
        // runs when the screen is destroyed.
        if (objOnPubAdListener != null) {
            objOnPubAdListener.onPubAdClosed();
        }
    }

    public void setPubAdListener(OnPubAdListener objOnPubAdListener) {
        this.objOnPubAdListener = objOnPubAdListener;
    }

    public void loadPubAd() {
        // Reset so that a failure in this load is reported even if the previous load already
        // failed.
        isAdFailed = false;
        // Checks run in this order: network, then listener, then not showing. Each failed check
        // only logs and marks the ad as not loaded; the listener is not called.
        if (CheckNet(context)) {
            if (objOnPubAdListener != null) {
                if (!isShow) {
                    if (pubAdsList != null && pubAdsList.size() > 0) {
                        // Shuffling in place and then taking index 0 picks a random entry; a list
                        // of one always gives that entry.
                        Collections.shuffle(pubAdsList);
                        try {
                            if (pubAdsList.get(0) != null) {
                                // loadDetails returns before the images arrive; the result comes
                                // later through setLoaded or adLoadFailed.
                                loadDetails(pubAdsList.get(0));
                            } else {
                                adLoadFailed("No Ads Found");
                            }
                        } catch (Exception e) {
                            adLoadFailed("" + e.getMessage());
                        }
                    } else {
                        if (pubAdsList == null) {
                            adLoadFailed("No Ads Found");
                        } else if (pubAdsList.size() <= 0) {
                            adLoadFailed("No Ads Found");
                        }
                    }
                } else {
                    isAdLoad = false;
                    Log.v("PubAdInterstitial", "Can't load while showing ad.");
                }
            } else {
                isAdLoad = false;
                Log.v("PubAdInterstitial", "First you have to set PubAdListener.");
            }
        } else {
            isAdLoad = false;
            Log.v("PubAdInterstitial", "Check your internet connection.");
        }
    }

    /**
     * Starts both downloads, then fills in the text and calls setLoaded itself. Whichever of the
     * three setLoaded calls first finds everything set completes the load.
     */
    private void loadDetails(PubAdsList pubAdsList) {
        try {
            saveBanner(pubAdsList.getAdsBanner());
            saveIcon(pubAdsList.getAdsAppImage());
            adsAppName = pubAdsList.getAdsAppName();
            // The leading space means an empty description still passes setLoaded's empty check,
            // because " " is not "".
            adsDescription = " " + pubAdsList.getAdsDescription();
            adsAppUrl = pubAdsList.getAdsAppUrl();
            setLoaded();
        } catch (Exception e) {
            adLoadFailed("" + e.getMessage());
        }
    }

    /**
     * Guarded by isAdLoad so onPubAdLoad fires only once per load, even though both image
     * callbacks and loadDetails call it. Example: the icon arrives while the banner is still null,
     * so nothing happens; the banner then arrives, all fields are set, isAdLoad turns true and
     * onPubAdLoad runs.
     */
    private void setLoaded() {
        if (!isAdLoad) {
            Log.e("error",this + " " + adsAppName + " " + adsDescription + " " + adsAppUrl + " " + adsBannerBitmap + " " + adsIconBitmap);
            if (!(adsAppName.equalsIgnoreCase("") || adsDescription.equalsIgnoreCase("") || adsAppUrl.equalsIgnoreCase("") || adsBannerBitmap == null || adsIconBitmap == null)) {
                isAdLoad = true;
                if (objOnPubAdListener != null) {
                    objOnPubAdListener.onPubAdLoad();
                }
            } else {
                isAdLoad = false;
            }
        }
    }

    private void saveBanner(String url) {
        // With a null context nothing is requested and no callback comes, so the load neither
        // completes nor fails.
        if (context != null) {
            Glide.with(context).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                    // Writes the shared static field, so the Activity instance sees the bitmap
                    // even though this callback belongs to the loader.
                    adsBannerBitmap = resource;
                    setLoaded();
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    super.onLoadFailed(e, errorDrawable);
                    // One image failing clears the shared state, including the other bitmap if it
                    // already arrived, and reports a failure once per load.
                    adLoadFailed("Can't load ad try again");
                }
            });
        }
    }

    private void saveIcon(String url) {
        if (context != null) {
            Glide.with(context).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                    adsIconBitmap = resource;
                    setLoaded();
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    super.onLoadFailed(e, errorDrawable);
                    // Same handling as for the banner, with its own message so the listener can
                    // tell the two failures apart.
                    adLoadFailed("Can't load ad1 try again");
                }
            });
        }
    }

    /**
     * Clears all shared state first, so a bitmap that already arrived is dropped and later
     * setLoaded calls fail their check. isAdFailed then limits the listener to one failure call
     * per load.
     */
    private void adLoadFailed(String error) {
        clear();
        if (objOnPubAdListener != null && !isAdFailed) {
            isAdFailed = true;
            objOnPubAdListener.onPubAdFailedToLoad(error);
        }
    }

    /**
     * Reads the static flag, so every instance reports the same value.
     */
    public boolean isAdLoaded() {
        return isAdLoad;
    }

    /**
     * Static so both the listener's default onPubAdClosed and the Activity can call it. Resetting
     * isShow here is what lets loadPubAd run again.
     */
    private static void clear() {
        adsAppName = "";
        adsDescription = "";
        adsAppUrl = "";
        adsBannerBitmap = null;
        adsIconBitmap = null;
        isShow = false;
        isAdLoad = false;
    }

    /**
     * A class rather than an interface, so callers override only the callbacks they need. The
     * default onPubAdClosed clears state, and an override that skips super leaves that undone.
     */
    public static class OnPubAdListener {
        public void onPubAdClosed() {
            clear();
        }

        public void onPubAdLoad() {
        }

        public void onPubAdFailedToLoad(String error) {
        }
    }
}
