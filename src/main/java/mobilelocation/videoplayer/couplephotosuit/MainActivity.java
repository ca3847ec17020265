/*
 * Start screen where the user picks one boy photo and one girl photo before they are combined.
 * Tapping a picture opens the image picker with request code 0 or 1, and the picked image's URI
 * goes on to FreeCropActivity through the static temp field. BoyBitmap and GirlBitmap are static,
 * and onResume shows whichever is set. Done opens FramActivity only once both are set. A native ad
 * fills a placeholder, and an interstitial that is reloaded after each close is shown after the
 * picture, Done and My Creation clicks when one is ready.
 */
package mobilelocation.videoplayer.couplephotosuit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import java.util.List;

import mobilelocation.videoplayer.couplephotosuit.Creation.MyCreationActivity;
import mobilelocation.videoplayer.couplephotosuit.aaaaaaaa.activities.SplashActivity;

public class MainActivity extends AppCompatActivity {

    ImageView boyImageView, girlImageView;
    Button doneButton, myCreationButton;
    /**
     * URI string of the last picked image, written here and by FramActivity just before
     * FreeCropActivity opens.
     */
    public static String temp;

    /**
     * 1 for boy and 2 for girl; FramActivity writes the same values to this static field.
     */
    public static int gen;
    /**
     * 0 for boy and 1 for girl, used as the picker's request code.
     */
    int selectedGender;

    public static Bitmap BoyBitmap;
    public static Bitmap GirlBitmap;
    private InterstitialAd mInterstitialAdMob;

    FrameLayout adPlaceholder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        boyImageView = findViewById(R.id.boyll);
        girlImageView = findViewById(R.id.girlll);
        doneButton = findViewById(R.id.done);
        myCreationButton = findViewById(R.id.myc);

        adPlaceholder = findViewById(R.id.fl_adplaceholder);
        showGOOGLEAdvance();

        mInterstitialAdMob = showAdmobFullAd();
        loadAdmobAd();

        boyImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both values are set before getimg, which reads selectedGender for the request
                // code.
                selectedGender = 0;
                gen = 1;
                getimg();
                showAdmobInterstitial();
            }
        });

        girlImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                selectedGender = 1;
                gen = 2;
                getimg();
                showAdmobInterstitial();

            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both pictures must be set. The bitmaps are static, so picks made before this
                // screen was recreated still count.
                if (BoyBitmap != null && GirlBitmap != null) {
                    Intent intent = new Intent(MainActivity.this, FramActivity.class);
                    startActivity(intent);
                    finish();
                    showAdmobInterstitial();
                } else {
                    Toast.makeText(MainActivity.this, "Please Select All Gender !!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        myCreationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, MyCreationActivity.class);
                startActivity(intent);
                showAdmobInterstitial();
            }
        });
    }

    private void showGOOGLEAdvance() {

        // Loaded once per onCreate. When the ad arrives, an inflated ad_content_big view replaces
        // anything already in the placeholder.
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.admob_native_advance));
        builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
            @Override
            public void onContentAdLoaded(NativeContentAd ad) {
                NativeContentAdView adView = (NativeContentAdView) getLayoutInflater()
                        .inflate(R.layout.ad_content_big, null);
                populateContentAdView(ad, adView);
                adPlaceholder.removeAllViews();
                adPlaceholder.addView(adView);
            }
        });


        // Video ads start with sound on.
        VideoOptions videoOptions =
                new VideoOptions.Builder()
                        .setStartMuted(false)
                        .build();

        NativeAdOptions adOptions =
                new NativeAdOptions.Builder().setVideoOptions(videoOptions)
                        .build();

        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader =
                builder.withAdListener(new AdListener() {
                    // On failure the whole placeholder is hidden, so no empty space stays on
                    // screen.
                    @Override
                    public void onAdFailedToLoad(int errorCode) {

                        // Hide the placeholder and log the failure.
                        adPlaceholder.setVisibility(View.GONE);
                        Log.e("tovi", "Failed to load native ad:: " + errorCode);
                    }

                    @Override
                    public void onAdLoaded() {
                        adPlaceholder.setVisibility(View.VISIBLE);
                    }
                }).build();


        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Each asset view is registered with the ad view before its text or image is set, and
     * setNativeAd is called last, after every asset view is registered and filled.
     */
    private void populateContentAdView(NativeContentAd ad, NativeContentAdView adView) {

        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setImageView(adView.findViewById(R.id.contentad_image));
        adView.setBodyView(adView.findViewById(R.id.contentad_body));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
        adView.setLogoView(adView.findViewById(R.id.contentad_logo));
        adView.setAdvertiserView(adView.findViewById(R.id.contentad_advertiser));


        ((TextView) adView.getHeadlineView()).setText(ad.getHeadline());
        ((TextView) adView.getBodyView()).setText(ad.getBody());
        ((TextView) adView.getCallToActionView()).setText(ad.getCallToAction());
        ((TextView) adView.getAdvertiserView()).setText(ad.getAdvertiser());

        List<NativeAd.Image> images = ad.getImages();

        // Only the first of the ad's images is shown; with none, the image view keeps its layout
        // default.
        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }

        // The logo may be missing, so hide its view in that case.
        NativeAd.Image logoImage = ad.getLogo();

        if (logoImage == null) {
            // INVISIBLE rather than GONE, so the logo keeps its space in the layout.
            adView.getLogoView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getLogoView()).setImageDrawable(logoImage.getDrawable());
            adView.getLogoView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(ad);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return, including from FreeCropActivity, and replaces a thumbnail only
        // when its bitmap is set.
        if (BoyBitmap != null) {
            boyImageView.setImageBitmap(BoyBitmap);
        }
        if (GirlBitmap != null) {
            girlImageView.setImageBitmap(GirlBitmap);
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() already finishes this screen, and SplashActivity is then started
        // in its place.
        super.onBackPressed();
        startActivity(new Intent(MainActivity.this, SplashActivity.class));
        finish();
    }

    public void getimg() {
        Intent i = new Intent(Intent.ACTION_PICK);
        i.setType("image/*");
        // onActivityResult treats any request code other than 111 as a picker result.
        startActivityForResult(i, selectedGender);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 111 is the return from FreeCropActivity and only shows a toast. Example: tapping
        // the girl picture sends code 1, and an OK result stores the URI in temp and starts
        // FreeCropActivity with 111, whose own OK result lands in this first branch. Cancelled
        // results do nothing.
        if (requestCode == 111 && resultCode == RESULT_OK) {
            Toast.makeText(MainActivity.this, "its working !!", Toast.LENGTH_SHORT).show();
        } else if (resultCode == RESULT_OK) {
            temp = data.getData().toString();
            startActivityForResult(new Intent(MainActivity.this, FreeCropActivity.class), 111);
        }
    }

    /**
     * Builds the interstitial without loading it; each close requests a new ad so the next click
     * can show one.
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
        // Skips when no ad has loaded yet, so a click with no ad ready just navigates.
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }

}
