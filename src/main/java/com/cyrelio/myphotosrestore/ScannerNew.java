/*
 * Runs the same hidden-folder image walk as Scanner, with its own static folderImage map and the
 * same limit rule, but drives a different set of views. Each directory with matches publishes
 * progress, and the UI thread refreshes number_text from count and total_size. When images were
 * found, onPostExecute reveals the show-pictures layout, hides the whorl and hive views, stops the
 * sliding loader and makes ShowPictures open ListActivity with the count. The interstitial is
 * reloaded by its listener after every close.
 */
package com.cyrelio.myphotosrestore;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.comix.overwatch.HiveProgressView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.steelkiwi.library.SlidingSquareLoaderView;
import com.tt.whorlviewlibrary.WhorlView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Stack;

public class ScannerNew extends AsyncTask<Void, HashMap<String, ArrayList<String>>, Void> {
    private Activity activity;
    private TextView number_text;
    int count = 0;
    int limit = 0;
    long total_size = 0;
    /**
     * Static and keyed by directory path, independent of Scanner.folderImage. It keeps entries
     * across tasks, and a directory found again gets its list replaced.
     */
    public static HashMap<String, ArrayList<String>> folderImage = new HashMap<>();
    ImageView ShowPictures;
    HiveProgressView progressView;
    SlidingSquareLoaderView loader;
    WhorlView whorlView;
    AdRequest adRequest;
    InterstitialAd mInterstitialAd;
    LinearLayout ShowButtonLayout, ScanButtonLayout;


    public ScannerNew(Activity atv, TextView num_text, LinearLayout scanButtonLayout, LinearLayout showButtonLayout, ImageView showPictures, int _limit,WhorlView whorlView,HiveProgressView progressView,SlidingSquareLoaderView loader) {
        activity = atv;
        this.whorlView = whorlView;
        number_text = num_text;
        ShowPictures = showPictures;
        this.progressView = progressView;
        count = 0;
        this.loader=loader;
        ScanButtonLayout = scanButtonLayout;
        ShowButtonLayout = showButtonLayout;
        limit = _limit;
        adRequest = new AdRequest.Builder().build();

        // Uses the application context. MyAdListener reloads the ad after each close.
        mInterstitialAd = new InterstitialAd(activity.getApplicationContext());
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.setAdListener(new MyAdListener());
        mInterstitialAd.loadAd(adRequest);


    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... params) {
        // The stack gives a depth-first walk seeded with each mount root's direct children.
        // Entries that turn out to be files are skipped on pop.
        Stack<String> track = new Stack<String>();

        HashSet<String> allDrives = Utils.getExternalMounts();

        if (allDrives != null && allDrives.size() > 0) {
            for (String mountDirect : allDrives) {
                File[] files = new File(mountDirect).listFiles();
                if (files != null && files.length >= 1) {
                    for (File each : files) {
                        track.push(each.getAbsolutePath());
                    }
                }
            }
        }

        while (!track.isEmpty()) {
            String tmp = track.pop();

            File curChild = new File(tmp);

            if (curChild.isFile()) {
                continue;
            }

            File[] list = curChild.listFiles();

            // A null listing from an unreadable directory is treated like an empty one.
            if (list != null && list.length >= 1) {
                ArrayList<String> getImgList = new ArrayList<>();

                for (File each : list) {
                    if (each.isDirectory()) {
                        track.push(each.getAbsolutePath());
                    } else {
                        // The "/." test is applied to the containing directory path, so any image
                        // below a hidden folder at any depth qualifies.
                        if (tmp.contains("/.") && Utils.isImageFile(each)) {
                            getImgList.add(each.getAbsolutePath());
                            total_size += each.length();
                            count++;
                            // count reaches the limit only after the current image is stored.
                            // Clearing the stack ends the walk once this directory's list is
                            // saved.
                            if (limit != 0 && count >= limit) {
                                track.clear();
                                break;
                            }
                            Log.e("Restore Image", each.getName());
                        }
                    }
                }
                // Only directories with at least one match create a map entry and a progress
                // update.
                if (getImgList.size() > 0) {
                    folderImage.put(tmp, getImgList);

                    publishProgress(folderImage);
                }

            }
        }

        return null;
    }

    @Override
    protected void onProgressUpdate(HashMap<String, ArrayList<String>>... values) {
        super.onProgressUpdate(values);

        // Rebuilds the text from count and total_size, not from the published map. For example,
        // 250 images totalling 150 MiB show "Detected images: 250 Picture (150 MB)".
        if (count != 0) {
            number_text.setText("Detected images: " + count + " Picture (" + convertStorage(total_size) + ")");
        } else {
            number_text.setText("No image found!");
        }

    }

    @Override
    protected void onPostExecute(Void aVoid) {

        super.onPostExecute(aVoid);

        // With no match, the progress views and loader are left as they are and only the text
        // changes.
        if (count != 0) {
            ShowButtonLayout.setVisibility(View.VISIBLE);
            whorlView.setVisibility(View.INVISIBLE);
            progressView.setVisibility(View.INVISIBLE);
            loader.hide();
            whorlView.stop();
            ShowPictures.setOnClickListener(new ShowpicturesOnClick());
        } else {
            number_text.setText("No image found!");
        }


    }

    /**
     * Same binary-unit formatting as Scanner.convertStorage. For example, 2048 bytes gives 2.0 KB
     * and 300 KiB gives 300 KB, because values above 100 drop the decimal.
     */
    public static String convertStorage(long size) {
        long M = 1024 * 1024;
        if (size >= M * 1024) {
            return String.format("%.1f GB", (float) size / (M * 1024));
        } else if (size >= M) {
            float f = (float) size / M;
            return String.format(f > 100 ? "%.0f MB" : "%.1f MB", f);
        } else if (size >= 1024) {
            float f = (float) size / 1024;
            return String.format(f > 100 ? "%.0f KB" : "%.1f KB", f);
        } else {
            return String.format("%d B", size);
        }
    }


    /**
     * Passes count as the "size" extra to ListActivity, then shows the interstitial and starts
     * loading the next one.
     */
    class ShowpicturesOnClick implements View.OnClickListener {

        @Override
        public void onClick(View view) {

            Intent intent = new Intent(activity, ListActivity.class);
            intent.putExtra("size", count);
            activity.startActivity(intent);
            mInterstitialAd.show();
            mInterstitialAd.loadAd(adRequest);

        }
    }

    class MyAdListener extends AdListener {
        @Override
        public void onAdClosed() {
            mInterstitialAd.loadAd(adRequest);

            super.onAdClosed();
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
        }
    }
}
