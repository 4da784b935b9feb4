// Stand-in for the maker's Play in-app review wrapper: Play review is not here, so nothing is shown.
package com.melteno.googlereview;

import android.util.Log;

import com.melteno.common.AppContext;

import java.util.function.Consumer;

public class MeltenoReviewManager {
    public static final MeltenoReviewManager INSTANCE = new MeltenoReviewManager();
    private Consumer<Boolean> mShowResult;
    private Runnable mLoadResult;

    public void init(Consumer<Boolean> showResult, Runnable loadResult) {
        mShowResult = showResult;
        mLoadResult = loadResult;
    }

    /**
     * The game asks for a review flow ahead of showing it; the answer comes posted.
     */
    public void loadReview() {
        Log.i("PlayReview", "requestReviewFlow");
        AppContext.getInstance().getHandler().post(() -> {
            if (mLoadResult != null) mLoadResult.run();
        });
    }

    public void showReview() {
        Log.i("PlayReview", "launchReviewFlow: no Play review service, not shown");
        AppContext.getInstance().getHandler().post(() -> {
            if (mShowResult != null) mShowResult.accept(false);
        });
    }
}
