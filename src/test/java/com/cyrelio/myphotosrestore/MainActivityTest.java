/*
 * Robolectric tests of the home screen, each on a fresh activity driven through its lifecycle. The
 * click helper taps a view and returns the intent it started, so each test checks where a button
 * leads, along with fonts, the default restore folder, the back key with its interstitial, and the
 * options menu.
 */
package com.cyrelio.myphotosrestore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;

import com.google.android.gms.ads.AdListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void start() {
        // setup() runs create, start and resume, so anything these callbacks set is in place
        // before a test runs.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Intent click(int id) {
        activity.findViewById(id).performClick();
        // Takes the next started intent off the queue, so consecutive clicks each get their own
        // intent; it is null when the click started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void homeScreenOpensWithItsFontsAndTheDefaultRestoreDir() {
        assertNotNull(activity.mTypefaceLight);
        assertNotNull(activity.mTypefaceBold);
        // With no own folder saved, the restore folder is "Restored Photos" under external
        // storage, with a trailing slash.
        assertEquals(Environment.getExternalStorageDirectory() + "/Restored Photos/", MainActivity.RESTORE_DIR);
    }

    @Test
    public void backIsConsumedAndShowsTheLoadedInterstitial() {
        // A one-element array lets the anonymous listener record the call.
        final boolean[] shown = {false};
        activity.mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                shown[0] = true;
            }
        });
        // true means the activity consumed the back press; the up event completes the press.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Back must show the ad instead of closing the screen, and an ad must be loaded again
        // afterwards.
        assertFalse(activity.isFinishing());
        assertTrue(shown[0]);
        assertTrue(activity.mInterstitialAd.isLoaded());
    }

    @Test
    public void shareRateAndMoreOpenTheStorePages() {
        String page = "https://play.google.com/store/apps/details?id=com.cyrelio.myphotosrestore&hl=en";
        Intent share = click(R.id.icon_share);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // endsWith, because the shared text has a message before the page address.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(page));
        Intent rate = click(R.id.icon_rate);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(page, rate.getDataString());
        assertEquals("https://play.google.com/store/apps/developer?id=Sample+Studio", click(R.id.icon_more).getDataString());
    }

    @Test
    public void settingsAndAboutIconsStartTheirScreens() {
        assertEquals(Settings.class.getName(), click(R.id.icon_setting).getComponent().getClassName());
        assertEquals(AboutActivity.class.getName(), click(R.id.icon_about).getComponent().getClassName());
    }

    @Test
    public void optionsMenuInflates() {
        RoboMenu menu = new RoboMenu(activity);
        assertTrue(activity.onCreateOptionsMenu(menu));
        // The menu inflates, and the call returns true, but it holds no items.
        assertEquals(0, menu.size());
    }
}
