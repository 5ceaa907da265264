// Stand-in for the WhorlView library view, which no registry serves: a coloured view that spins
// until stop() is called.
package com.tt.whorlviewlibrary;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

public class WhorlView extends View {

    public WhorlView(Context context) {
        super(context);
        setBackgroundColor(0xFF1E88E5);
        Animation spin = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        spin.setDuration(1000);
        spin.setRepeatCount(Animation.INFINITE);
        startAnimation(spin);
    }

    public void stop() {
        clearAnimation();
    }
}
