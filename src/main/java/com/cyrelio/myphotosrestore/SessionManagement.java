/*
 * Wraps the private myPrefs preferences file, which holds a flag for whether a custom restore
 * folder was chosen and that folder's path. Both setters commit synchronously before returning.
 */
package com.cyrelio.myphotosrestore;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionManagement {

    SharedPreferences.Editor editor;
    SharedPreferences myPrefs;

    // Constructor
    public SessionManagement(Context context) {
        myPrefs = context.getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
        editor = myPrefs.edit();
    }

    public boolean isCheckedd() {
        return myPrefs.getBoolean("isChecked", false);
    }

    public void setCheckedd(boolean isChecked) {
        editor.putBoolean("isChecked", isChecked);
        editor.commit();
    }

    public String getPath() {
        // Returns the literal string "d_path" when no path has been saved.
        return myPrefs.getString("d_path", "d_path");
    }

    public void setPath(String d_path) {
        editor.putString("d_path", d_path);
        editor.commit();
    }


}
