/*
 * Robolectric tests of the Settings screen and the About screen. The save helper opens Settings,
 * sets the checkbox and the path, and taps save, so each test can check whether the screen closed
 * and what was stored. The home screen re-reads the stored values on resume, which shows whether a
 * saved folder becomes the restore folder. Other tests check that a reopened Settings shows the
 * saved folder, that an empty path with the box checked is refused, and that About shows its two
 * texts.
 */
package com.cyrelio.myphotosrestore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * The intent may be null; a null intent opens Settings as a plain launch.
     */
    private static Settings save(Intent intent, boolean own, String path) {
        Settings settings = Robolectric.buildActivity(Settings.class, intent).setup().get();
        ((CheckBox) settings.findViewById(R.id.own_folder)).setChecked(own);
        ((EditText) settings.findViewById(R.id.path)).setText(path);
        settings.findViewById(R.id.save).performClick();
        return settings;
    }

    @Test
    public void savedFolderBecomesTheRestoreDirWhenHomeResumes() {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        home.get().findViewById(R.id.icon_setting).performClick();
        // Reuses the intent the home screen's settings icon started, so Settings opens as it would
        // from home.
        Intent intent = shadowOf(home.get()).getNextStartedActivity();

        assertTrue(save(intent, true, "/sdcard/Mine/").isFinishing());
        // RESTORE_DIR is static and set again on resume, so a pause and a resume make the home
        // screen pick up the new value.
        home.pause().resume();
        assertEquals("/sdcard/Mine/", MainActivity.RESTORE_DIR);

        // An unchecked box with an empty path is accepted, which puts the restore folder back to
        // the default.
        Settings again = save(intent, false, "");
        home.pause().resume();
        assertEquals(Environment.getExternalStorageDirectory() + "/Restored Photos/", MainActivity.RESTORE_DIR);
        assertTrue(again.isFinishing());
    }

    @Test
    public void settingsShowTheSavedFolder() {
        // The first Settings instance stores the values, and a new instance must read them back
        // into its checkbox and field.
        save(null, true, "/sdcard/Mine/");
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        assertTrue(((CheckBox) settings.findViewById(R.id.own_folder)).isChecked());
        assertEquals("/sdcard/Mine/", ((EditText) settings.findViewById(R.id.path)).getText().toString());
    }

    @Test
    public void ownFolderWithAnEmptyPathIsRefused() {
        Settings settings = save(null, true, "");
        assertFalse(settings.isFinishing());
        assertEquals("Enter the folder to restore pictures into", ShadowToast.getTextOfLatestToast());
        // A fresh SessionManagement shows that nothing was stored: the flag is still false and the
        // path keeps its default value.
        SessionManagement session = new SessionManagement(settings);
        assertFalse(session.isCheckedd());
        assertEquals("d_path", session.getPath());
    }

    @Test
    public void aboutShowsTheAppAndWhatItDoes() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The first child of the content frame is the layout root; its first two children are the
        // app name and the description text.
        ViewGroup screen = (ViewGroup) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(about.getString(R.string.app_name), ((TextView) screen.getChildAt(0)).getText().toString());
        assertEquals(about.getString(R.string.about_text), ((TextView) screen.getChildAt(1)).getText().toString());
    }
}
