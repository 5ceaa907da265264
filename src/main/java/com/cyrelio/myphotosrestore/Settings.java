/*
 * Edits the own-folder flag and the folder path stored in SessionManagement. onCreate shows the
 * stored path only when the flag is set. Save refuses a checked box with an empty path; otherwise
 * it writes both values and closes the screen.
 */
package com.cyrelio.myphotosrestore;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Sets the flag and the path in SessionManagement, which MainActivity reads into RESTORE_DIR.
 */
public class Settings extends AppCompatActivity {
    private SessionManagement session;
    private CheckBox own_folder;
    private EditText path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        session = new SessionManagement(getApplicationContext());
        own_folder = (CheckBox) findViewById(R.id.own_folder);
        path = (EditText) findViewById(R.id.path);
        own_folder.setChecked(session.isCheckedd());
        if (session.isCheckedd()) {
            path.setText(session.getPath());
        }
        findViewById(R.id.save).setOnClickListener(new SaveClick());
    }

    class SaveClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            String folder = path.getText().toString();
            // Returning here stores nothing and keeps the screen open. An empty path with the box
            // unchecked passes.
            if (own_folder.isChecked() && folder.isEmpty()) {
                Toast.makeText(Settings.this, "Enter the folder to restore pictures into", Toast.LENGTH_SHORT).show();
                return;
            }
            // The path is stored even when the box is unchecked, so whatever text is in the field
            // is kept.
            session.setCheckedd(own_folder.isChecked());
            session.setPath(folder);
            finish();
        }
    }
}
