// Stand-in for the HiveProgressView library view, which no registry serves: a plain view.
package com.comix.overwatch;

import android.content.Context;
import android.view.View;

public class HiveProgressView extends View {

    public HiveProgressView(Context context) {
        super(context);
    }
}
