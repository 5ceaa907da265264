/*
 * Robolectric tests of the scans run from the home screen, of the list they lead to and of
 * restoring from it. Before each test, the AsyncTask executor is made to run inline and both
 * static folderImage maps are cleared, since they keep results between tests. Each test creates
 * zero-filled files of known sizes under external storage, so counts and size totals are exact.
 * The scan helper then idles the main looper before reading the result text.
 */
package com.cyrelio.myphotosrestore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.comix.overwatch.HiveProgressView;
import com.steelkiwi.library.SlidingSquareLoaderView;
import com.tt.whorlviewlibrary.WhorlView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ScanTest {
    private MainActivity activity;

    @Before
    public void start() {
        // Runs each task's background work on the calling thread; the results posted to the main
        // thread wait until the looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The maps are static and survive from one test to the next, so old paths would otherwise
        // inflate counts.
        Scanner.folderImage.clear();
        ScannerNew.folderImage.clear();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static File file(String path, int bytes) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[bytes]);
        return file;
    }

    private String scan(int button) {
        activity.findViewById(button).performClick();
        // Idling runs the queued main-thread work that writes the result text, so the text is
        // final when read.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) activity.findViewById(R.id.number_text)).getText().toString();
    }

    private Intent startedList() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ListActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void fullScanCountsImagesInHiddenFoldersOnly() throws IOException {
        file(".thumbnails/a.jpg", 1000);
        file(".trash/x/b.png", 536);
        file("DCIM/c.jpg", 5000);
        file(".thumbnails/notes.txt", 5000);
        // Only images in dot-named folders count, even nested ones such as .trash/x. a.jpg and
        // b.png give 2 pictures and 1000 + 536 = 1536 bytes. DCIM/c.jpg is in a visible folder and
        // notes.txt is not an image.
        assertEquals("Detected images: 2 Picture (" + Scanner.convertStorage(1536) + ")", scan(R.id.scan_icon));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.show_button).getVisibility());
    }

    @Test
    public void quickScanStopsAtOneHundredImages() throws IOException {
        for (int i = 0; i < 101; i++) {
            // Upper-case .JPG also counts. 101 one-byte images, but the quick scan stops at 100,
            // giving 100 B.
            file(".cache/" + i + ".JPG", 1);
        }
        assertEquals("Detected images: 100 Picture (100 B)", scan(R.id.show_Quickbutton));
    }

    @Test
    public void scanThatFindsNothingSaysSo() throws IOException {
        file("DCIM/c.jpg", 10);
        assertEquals("No image found!", scan(R.id.scan_icon));
        // With nothing found, the button that opens the list stays hidden.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.show_button).getVisibility());
    }

    @Test
    public void showListsTheFoundPicturesAndATapRestoresOne() throws IOException {
        File kept = file(".thumbnails/a.jpg", 10);
        File gone = file(".thumbnails/b.jpg", 20);
        scan(R.id.scan_icon);
        activity.findViewById(R.id.show_button).performClick();
        Intent intent = startedList();
        // The count in the "size" extra matches the two images found.
        assertEquals(2, intent.getIntExtra("size", 0));
        ListView list = (ListView) Robolectric.buildActivity(ListActivity.class, intent).setup().get().findViewById(R.id.list);
        assertEquals(2, list.getCount());
        // The order of the list is not fixed, so the test finds the position of kept before
        // tapping.
        int keptAt = list.getItemAtPosition(0).equals(kept.getPath()) ? 0 : 1;
        assertEquals(gone.getPath(), list.getItemAtPosition(1 - keptAt));

        list.performItemClick(null, keptAt, keptAt);
        File restored = new File(MainActivity.RESTORE_DIR, "a.jpg");
        // A length of 10 shows that the whole file was copied into the restore folder under its
        // own name.
        assertEquals(10, restored.length());
        assertEquals("Restored to " + restored.getPath(), ShadowToast.getTextOfLatestToast());

        // With its source deleted, the restore fails on open. No b.jpg is created, and the failure
        // toast names the file.
        gone.delete();
        list.performItemClick(null, 1 - keptAt, 1 - keptAt);
        assertFalse(new File(MainActivity.RESTORE_DIR, "b.jpg").exists());
        assertEquals("Could not restore b.jpg", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scannerNewShowsItsLayoutAndOpensTheList() throws IOException {
        file(".thumbnails/a.jpg", 10);
        TextView number = new TextView(activity);
        LinearLayout showLayout = new LinearLayout(activity);
        showLayout.setVisibility(View.INVISIBLE);
        ImageView showPictures = new ImageView(activity);
        // ScannerNew is built directly with fresh views in place of the home screen's views, so
        // the test can read its text, its layout's visibility and its click handler.
        new ScannerNew(activity, number, new LinearLayout(activity), showLayout, showPictures, 0,
                new WhorlView(activity), new HiveProgressView(activity), new SlidingSquareLoaderView(activity)).execute();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Detected images: 1 Picture (10 B)", number.getText().toString());
        assertEquals(View.VISIBLE, showLayout.getVisibility());
        // The image view's click opens the list and passes the one picture found as "size".
        showPictures.performClick();
        assertEquals(1, startedList().getIntExtra("size", 0));
    }

    @Test
    public void convertStorageUsesBinaryUnits() {
        assertEquals("512 B", Scanner.convertStorage(512));
        assertEquals("1.5 KB", Scanner.convertStorage(1536));
        assertEquals("150 KB", Scanner.convertStorage(153600));
        assertEquals("2.5 MB", Scanner.convertStorage(2621440));
        assertEquals("200 MB", Scanner.convertStorage(209715200));
        assertEquals("3.0 GB", Scanner.convertStorage(3221225472L));
    }
}
