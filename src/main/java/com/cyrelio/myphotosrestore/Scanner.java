/*
 * Walks every external mount returned by Utils.getExternalMounts on a background thread. It
 * collects image files that sit inside directories whose path contains "/.", which means hidden
 * folders and anything beneath one. Matches are grouped per directory into the static folderImage
 * map, and each directory with matches calls publishProgress, whose UI-thread handler rewrites
 * number_text from the running count and total_size. onPostExecute then reveals the show buttons,
 * and a click opens ListActivity and shows an interstitial that its listener reloads after each
 * close.
 */
package com.cyrelio.myphotosrestore;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cleveroad.androidmanimation.LoadingAnimationView;
import com.github.silvestrpredko.dotprogressbar.DotProgressBar;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Stack;

public class Scanner extends AsyncTask<Void, HashMap<String, ArrayList<String>>, Void> {
    private Activity activity;
    private TextView number_text;
    private Button show_button;
    /**
     * count and total_size are written on the background thread and read on the UI thread. A limit
     * of 0 turns the cap off.
     */
    int count = 0;
    DotProgressBar dotProgressbar;
    int limit = 0;
    private LoadingAnimationView progressBar;
    private TextView Show_text, Tv2;
    private SmoothProgressBar progressbar2;
    private ImageView quick_show_btn;
    long total_size = 0;
    /**
     * Static and keyed by directory path, so it outlives this task and is shared by every Scanner.
     * A later scan replaces the list of any directory it finds again.
     */
    public static HashMap<String, ArrayList<String>> folderImage = new HashMap<>();
    InterstitialAd mInterstitialAd;
    AdRequest adRequest;

    public Scanner(Activity atv, TextView num_text, Button show_btn, ImageView quick_show_btn, LoadingAnimationView proBar, TextView show_text, TextView tv2, int _limit, DotProgressBar dotProgressbar) {
        activity = atv;
        this.dotProgressbar = dotProgressbar;
        number_text = num_text;
        Tv2 = tv2;
        show_button = show_btn;
        progressBar = proBar;
        Show_text = show_text;
        this.quick_show_btn = quick_show_btn;
        count = 0;
        limit = _limit;
        adRequest = new AdRequest.Builder().build();

        // The ad is built with the application context. Its listener reloads it after each close
        // so the next show has content.
        mInterstitialAd = new InterstitialAd(activity.getApplicationContext());
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.setAdListener(new ScanAdListener());
        mInterstitialAd.loadAd(adRequest);


    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... params) {
        // The stack makes the walk depth-first without recursion. It is seeded with the direct
        // children of each mount root, so files lying directly in a root are pushed but then
        // skipped below.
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

            // A null listing, from an unreadable directory or an I/O error, is skipped the same
            // way as an empty one.
            if (list != null && list.length >= 1) {
                ArrayList<String> getImgList = new ArrayList<>();

                for (File each : list) {
                    if (each.isDirectory()) {
                        track.push(each.getAbsolutePath());
                    } else {
                        // The hidden test checks the parent path tmp, not the file name. For
                        // example /sdcard/.thumbnails/a.jpg matches, but /sdcard/DCIM/.a.jpg does
                        // not.
                        if (tmp.contains("/.") && Utils.isImageFile(each)) {
                            getImgList.add(each.getAbsolutePath());
                            total_size += each.length();
                            count++;
                            // With limit 100, the 100th image is added and counted before the
                            // stack is cleared. This directory's list is still stored below, and
                            // then the while loop ends.
                            if (limit != 0 && count >= limit) {
                                track.clear();
                                break;
                            }
                            Log.e("Restore Image", each.getName());
                        }
                    }
                }
                // Directories without matches get no map entry and publish no update.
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

        // Runs on the UI thread. For example, 3 images of 1536 bytes in total read "Detected
        // images: 3 Picture (1.5 KB)".
        if (count != 0) {
            number_text.setText("Detected images: " + count + " Picture (" + convertStorage(total_size) + ")");
        } else {
            number_text.setText("No image found!");
        }

    }

    @Override
    protected void onPostExecute(Void aVoid) {

        super.onPostExecute(aVoid);
        // With no match, the show buttons stay in the state the scan click left them and only the
        // dots are hidden.
        if (count != 0) {
            show_button.setEnabled(true);
            quick_show_btn.setEnabled(true);
            show_button.setVisibility(View.VISIBLE);
            quick_show_btn.setVisibility(View.VISIBLE);
            Show_text.setVisibility(View.VISIBLE);
            dotProgressbar.setVisibility(View.INVISIBLE);
            show_button.setOnClickListener(new ShowButtonClick());
        } else {
            dotProgressbar.setVisibility(View.INVISIBLE);
            number_text.setText("No image found!");
        }
    }

    /**
     * Formats a byte count in binary units: GB with one decimal from 1024^3 bytes up, MB and KB
     * with one decimal up to 100 and none above 100, and plain bytes under 1024. For example, 1536
     * gives 1.5 KB, 200 MiB gives 200 MB and 500 gives 500 B. The default locale decides the
     * decimal mark.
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
     * Sends count to ListActivity as the int extra "size", shows the interstitial after starting
     * the activity and begins reloading it at once.
     */
    class ShowButtonClick implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(activity, ListActivity.class);
            intent.putExtra("size", count);
            activity.startActivity(intent);
            mInterstitialAd.show();
            mInterstitialAd.loadAd(adRequest);

        }

    }

    class ScanAdListener extends AdListener {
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
