// Stand-in for the SlidingSquareLoaderView library view, which no registry serves: a plain view
// that hide() hides.
package com.steelkiwi.library;

import android.content.Context;
import android.view.View;

public class SlidingSquareLoaderView extends View {

    public SlidingSquareLoaderView(Context context) {
        super(context);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
