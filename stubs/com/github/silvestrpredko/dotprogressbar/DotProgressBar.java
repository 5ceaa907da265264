// Stand-in for the DotProgressBar library view, which no registry serves: a plain view in the layout.
package com.github.silvestrpredko.dotprogressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class DotProgressBar extends View {

    public DotProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
