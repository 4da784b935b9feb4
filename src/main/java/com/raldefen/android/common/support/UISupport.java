/*
 * A process-wide singleton keeps one main view, replaced by each setMainView call, and
 * hideSystemUI applies the immersive flags to whichever view was set last.
 */
package com.raldefen.android.common.support;

import android.view.View;
import android.view.ViewGroup;

/**
 * Keeps the game's main view in immersive full screen.
 */
public class UISupport {
    private static final UISupport sInstance = new UISupport();
    private ViewGroup mMainView;

    public static UISupport getInstance() {
        return sInstance;
    }

    public void setMainView(ViewGroup mainView) {
        mMainView = mainView;
    }

    /**
     * Does nothing until a main view is set.
     */
    public void hideSystemUI() {
        if (mMainView == null) {
            return;
        }
        // The LAYOUT flags lay content out as if the bars were absent, so it does not shift when a
        // swipe briefly brings them back under STICKY.
        mMainView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
