/*
 * Hosts the main screen. onCreate loads fonts and theme colors, starts the banner and interstitial
 * ads, binds the views and picks the restore folder; onResume attaches the icon listeners and
 * picks the folder again. Both scan listeners hide the menu layouts, show the dot progress bar and
 * start a Scanner task that reports into number_text and later re-shows the buttons. The quick
 * scan passes 100 as the image limit and the full scan passes 0, which means no limit. Back
 * presses and the About and Settings icons show the interstitial and then load the next one.
 */
package com.cyrelio.myphotosrestore;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cleveroad.androidmanimation.LoadingAnimationView;
import com.github.silvestrpredko.dotprogressbar.DotProgressBar;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.NativeAd;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.util.Random;

public class MainActivity extends AppCompatActivity {
    private Toolbar toolbar;
    /**
     * Theme colors resolved in onCreate through getResColor; each one is 0 when its attribute does
     * not resolve.
     */
    public int mBgColor;
    public int mTextColor;
    public int mAccentColor;
    /**
     * Public typefaces loaded once from the app assets in onCreate.
     */
    public Typeface mTypefaceLight;
    public Typeface mTypefaceBold;
    private AdView mAdView;
    private Button show_button;
    private LoadingAnimationView progressBar;
    private TextView number_text;
    private TextView show_text;
    private RelativeLayout loadingPanel;
    private SmoothProgressBar progressbar2;
    private Random mRandom;
    LinearLayout images_layout, images_text_layout;
    /**
     * One request, built in onCreate and reused for the banner, the first interstitial load and
     * every reload after a show.
     */
    AdRequest adRequest;
    /**
     * Static fields, readable without a reference to this activity. PKG is set to a fixed string
     * in onCreate, and RESTORE_DIR is reassigned in both onCreate and onResume.
     */
    public static String PKG;
    public static String RESTORE_DIR;

    InterstitialAd mInterstitialAd;
    DotProgressBar DotProgressbar;
    TextView tv1, tv2;
    private ImageView show_Quickbutton, scan_icon;

    ImageView icon_about, icon_more, icon_share, icon_rate, icon_setting;
    private LinearLayout nativeAdContainer, nativeAdContainer2;
    private NativeAd nativeAd, nativeAd2;
    private LinearLayout buttons_layout, buttons_layout1;
    RelativeLayout MainLay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must run before setContentView or the platform throws. Together
        // with the fullscreen flag it removes the title bar and the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);

        mAdView = (AdView) findViewById(R.id.adView);

        MainLay = (RelativeLayout) findViewById(R.id.activity_main);


        // Each call falls back to 0 when the theme lacks the attribute, so the colors are never
        // left unset.
        mTextColor = getResColor(android.R.attr.textColor);
        mBgColor = getResColor(android.R.attr.windowBackground);
        mAccentColor = getResColor(R.attr.colorAccent);

        mTypefaceLight = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
        mTypefaceBold = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Bold.ttf");

        PKG = "com.example.restoreimage";
        mRandom = new Random();
        adRequest = new AdRequest.Builder().build();

        mAdView.loadAd(adRequest);
        DotProgressbar = (DotProgressBar) findViewById(R.id.dot_progress_bar);


        // Loading starts now so the ad can be ready by the time back, About or Settings tries to
        // show it.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(adRequest);

        icon_about = (ImageView) findViewById(R.id.icon_about);
        icon_more = (ImageView) findViewById(R.id.icon_more);
        icon_share = (ImageView) findViewById(R.id.icon_share);
        icon_rate = (ImageView) findViewById(R.id.icon_rate);
        icon_setting = (ImageView) findViewById(R.id.icon_setting);
        buttons_layout = (LinearLayout) findViewById(R.id.buttons_layout);
        buttons_layout1 = (LinearLayout) findViewById(R.id.buttons_layout1);

        images_text_layout = (LinearLayout) findViewById(R.id.images_text_layout);
        images_layout = (LinearLayout) findViewById(R.id.images_layout);
        loadingPanel = (RelativeLayout) findViewById(R.id.loadingPanel);
        number_text = (TextView) findViewById(R.id.number_text);
        show_text = (TextView) findViewById(R.id.show_text);
        scan_icon = (ImageView) findViewById(R.id.scan_icon);
        show_button = (Button) findViewById(R.id.show_button);

        show_Quickbutton = (ImageView) findViewById(R.id.show_Quickbutton);

        tv1 = (TextView) findViewById(R.id.text1);
        tv2 = (TextView) findViewById(R.id.text2);
        // A saved folder is used only when the checked flag is true. With the flag false, any
        // stored path is ignored and the folder is "Restored Photos/" under the external storage
        // root.
        SessionManagement session = new SessionManagement(getApplicationContext());
        number_text.setVisibility(View.VISIBLE);
        if (session.isCheckedd()) {
            RESTORE_DIR = session.getPath();
        } else {
            RESTORE_DIR = Environment.getExternalStorageDirectory().toString() + "/Restored Photos/";
        }

    }


    @Override
    protected void onResume() {
        // Listeners are attached on every resume rather than once in onCreate. The folder choice
        // is also re-read here, so a flag or path saved through SessionManagement while the
        // activity was hidden takes effect on return.
        number_text.setVisibility(View.VISIBLE);

        icon_about.setOnClickListener(new AboutClick());
        icon_more.setOnClickListener(new MoreClick());
        icon_rate.setOnClickListener(new RateClick());
        icon_share.setOnClickListener(new ShareClick());
        icon_setting.setOnClickListener(new SettingClick());
        scan_icon.setOnClickListener(new ScanClick());
        show_Quickbutton.setOnClickListener(new ScanQuick());
        SessionManagement session = new SessionManagement(getApplicationContext());
        if (session.isCheckedd()) {
            RESTORE_DIR = session.getPath();
        } else {
            RESTORE_DIR = Environment.getExternalStorageDirectory().toString() + "/Restored Photos/";
        }
        super.onResume();
    }

    /**
     * Resolves a theme attribute to its raw value and returns 0 when it cannot.
     */
    private int getResColor(int attId) {
        try {
            TypedValue typedValue = new TypedValue();
            // With resolveRefs set to true, references are followed to the final value. data holds
            // a color only when that final value is a color.
            if (getTheme().resolveAttribute(attId, typedValue, true)) {
                return typedValue.data;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when the attribute is not in the theme or resolving throws, so the caller gets
        // 0, which is fully transparent black.
        return 0;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_main_actions, menu);
        return true;
    }

    /**
     * Intercepts only the back key; every other key goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean retvalue;

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    // Reloading right after the show lets a later back press show another ad.
                    mInterstitialAd.loadAd(adRequest);
                }
                // Back is always consumed and super.onKeyDown is not called for it, so the default
                // back handling that finishes the activity does not start here.
                retvalue = true;
                break;
            default:
                retvalue = super.onKeyDown(keyCode, event);
                break;
        }
        return retvalue;
    }

    /**
     * Quick scan: switches the screen to scanning mode and caps the walk at 100 images.
     */
    class ScanQuick implements View.OnClickListener {

        @Override
        public void onClick(View view) {

            // Disabled so a second tap cannot start another task. Scanner.onPostExecute enables it
            // again only when at least one image was found.
            show_Quickbutton.setEnabled(false);
            MainLay.setBackground(getResources().getDrawable(R.drawable.bg_main1));
            show_Quickbutton.setVisibility(View.INVISIBLE);
            images_layout.setVisibility(View.INVISIBLE);
            buttons_layout.setVisibility(View.GONE);
            buttons_layout1.setVisibility(View.GONE);
            tv1.setVisibility(View.GONE);
            DotProgressbar.setVisibility(View.VISIBLE);
            images_text_layout.setVisibility(View.INVISIBLE);
            number_text.setVisibility(View.VISIBLE);
            // Resets the counter text, because a task publishes progress only after its first
            // match.
            number_text.setText("Detected images: 0 Picture (0 B)");
            // 100 is the image limit, so the task stops walking folders once the 100th match is
            // counted.
            new Scanner(MainActivity.this, number_text, show_button, show_Quickbutton, progressBar, show_text, tv2, 100, DotProgressbar).execute();
        }
    }

    /**
     * Full scan: does the same view switch as the quick scan, but also disables and hides
     * scan_icon and passes 0, which Scanner treats as no limit.
     */
    class ScanClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            scan_icon.setEnabled(false);
            show_Quickbutton.setEnabled(false);
            MainLay.setBackground(getResources().getDrawable(R.drawable.bg_main1));
            show_Quickbutton.setVisibility(View.INVISIBLE);
            scan_icon.setVisibility(View.INVISIBLE);
            images_layout.setVisibility(View.INVISIBLE);
            images_text_layout.setVisibility(View.INVISIBLE);
            buttons_layout.setVisibility(View.GONE);
            DotProgressbar.setVisibility(View.VISIBLE);
            buttons_layout1.setVisibility(View.GONE);
            tv1.setVisibility(View.GONE);
            number_text.setVisibility(View.VISIBLE);
            number_text.setText("Detected images: 0 Picture (0 B)");
            new Scanner(MainActivity.this, number_text, show_button, show_Quickbutton, progressBar, show_text, tv2, 0, DotProgressbar).execute();

        }
    }


    /**
     * Opens Settings, shows the interstitial over it and then starts loading the next ad.
     */
    class SettingClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            Intent mintent = new Intent(MainActivity.this, Settings.class);
            startActivity(mintent);
            mInterstitialAd.show();
            mInterstitialAd.loadAd(adRequest);

        }
    }

    /**
     * Shares a store link built from this app's package name as plain text, and the system
     * resolves which app receives it.
     */
    class ShareClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            final Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey check out my app at: https://play.google.com/store/apps/details?id=" + getPackageName() + "&hl=en");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Restore deleted photo");
            sendIntent.setType("text/plain");
            startActivity(sendIntent);

        }
    }

    /**
     * Opens this package's store page in whichever app handles the https URL.
     */
    class RateClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            startActivity(new
                    Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id="
                            + getPackageName() + "&hl=en")));


        }
    }

    /**
     * Opens a fixed developer listing page in the store.
     */
    class MoreClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio")));
        }
    }

    /**
     * Opens AboutActivity and then shows and reloads the interstitial, in the same order as
     * SettingClick.
     */
    class AboutClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            Intent mintent = new Intent(MainActivity.this, AboutActivity.class);
            startActivity(mintent);
            mInterstitialAd.show();
            mInterstitialAd.loadAd(adRequest);


        }
    }


}
