/*
 * Shows every picture path that the two scanners left in their shared static folderImage maps and
 * restores the one the user taps. onCreate copies the paths into one list that backs the ListView,
 * so a tapped position indexes straight into it. A tap copies the file byte for byte into
 * MainActivity.RESTORE_DIR under its own name and reports the outcome in a toast.
 */
package com.cyrelio.myphotosrestore;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Lists the pictures that the scanners found. A tap copies the picture into RESTORE_DIR under the
 * same file name.
 */
public class ListActivity extends AppCompatActivity {
    /**
     * Backs the adapter. Scanner's paths come before ScannerNew's, and within each map the order
     * is that map's iteration order.
     */
    private ArrayList<String> paths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        for (ArrayList<String> images : Scanner.folderImage.values()) {
            paths.addAll(images);
        }
        for (ArrayList<String> images : ScannerNew.folderImage.values()) {
            paths.addAll(images);
        }
        TextView list_title = (TextView) findViewById(R.id.list_title);
        // The count comes from the starting intent's "size" extra, not from paths.size(), and
        // reads 0 when the extra is absent.
        list_title.setText(getIntent().getIntExtra("size", 0) + " pictures found, tap one to restore it");
        ListView list = (ListView) findViewById(R.id.list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, paths));
        list.setOnItemClickListener(new RestoreClick());
    }

    class RestoreClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            File source = new File(paths.get(position));
            // Files with the same name from different folders map to the same target, and
            // FileOutputStream truncates an existing file, so a later restore replaces an earlier
            // one.
            File target = new File(MainActivity.RESTORE_DIR, source.getName());
            // The source is opened first, so a missing source throws before any directory or
            // target file is created.
            try (InputStream in = new FileInputStream(source)) {
                target.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    // read returns -1 at end of stream, which ends the loop; only the bytes read
                    // in each pass are written.
                    while ((read = in.read(buffer)) > 0) {
                        out.write(buffer, 0, read);
                    }
                }
                Toast.makeText(ListActivity.this, "Restored to " + target.getPath(), Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                Toast.makeText(ListActivity.this, "Could not restore " + source.getName(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
