// Stand-in for the ad mediation SDK: no ad network is here, so each type gets one placeholder ad.
package com.melteno.google_ad_manager;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.melteno.common.AppContext;
import com.melteno.googlead.common.listener.DGAdExceptionHandler;
import com.melteno.googlead.common.listener.DGAdManagerListener;
import com.melteno.googlead.common.listener.DGAdRevenueListener;
import com.melteno.googlead.common.model.DGAdInfo;
import com.melteno.googlead.common.model.DGAdManager;
import com.melteno.googlead.common.model.DGAdReward;
import com.melteno.googlead.common.model.DGAdSettings;
import com.melteno.googlead.common.model.DGAdType;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

/**
 * Loads are answered later on the main looper; a full-screen ad is closed by its user later too,
 * so a click may come in between. Banners, once shown, stay until hidden.
 */
public class DGAdMediationManager {
    public static final DGAdMediationManager INSTANCE = new DGAdMediationManager();
    private static final String TAG = "AdMediation";
    /** The stand-in's own data: every placeholder ad is priced at this eCPM (USD). */
    private static final double PLACEHOLDER_ECPM = 0.5;

    private final List<DGAdManagerListener> mListeners = new ArrayList<>();
    private final List<DGAdRevenueListener> mRevenueListeners = new ArrayList<>();
    private final Map<DGAdType, DGAdInfo> mReady = new EnumMap<>(DGAdType.class);
    private final Map<DGAdType, DGAdInfo> mOnScreen = new EnumMap<>(DGAdType.class);
    private final Set<DGAdType> mDisabled = EnumSet.noneOf(DGAdType.class);
    private DGAdExceptionHandler mExceptionHandler;
    private boolean mStarted;
    private ViewGroup mBannerHolder;
    private View mBannerView;

    public void addAdManagerListener(DGAdManagerListener listener) {
        mListeners.add(listener);
    }

    public void addAdRevenueListener(DGAdRevenueListener listener) {
        mRevenueListeners.add(listener);
    }

    public void setAdExceptionHandler(DGAdExceptionHandler handler) {
        mExceptionHandler = handler;
    }

    public void start(DGAdManager tactic, DGAdSettings settings) {
        if (mStarted) {
            return;
        }
        mStarted = true;
        String name = tactic.getClass().getSimpleName();
        Log.i(TAG, "start " + name + " " + settings);
        if (mExceptionHandler != null) {
            mExceptionHandler.setExceptionCustomKey("ad_tactic", name);
        }
        each(l -> l.onSdkInitStart(name));
        each(l -> l.onSdkInitComplete(name));
        for (DGAdType type : DGAdType.values()) {
            load(type);
        }
    }

    public void disableAd(DGAdType type) {
        Log.i(TAG, "disabled " + type);
        mDisabled.add(type);
        mReady.remove(type);
        if (type == DGAdType.Banner) {
            hideBanner();
        }
    }

    public boolean isReady(DGAdType type) {
        return mReady.containsKey(type);
    }

    /**
     * Shows the loaded full-screen ad of the type, if any; its user closes it later.
     */
    public void show(DGAdType type, String placement) {
        DGAdInfo info = take(type);
        if (info == null) {
            return;
        }
        Log.i(TAG, "show " + type + " at " + placement);
        mOnScreen.put(type, info);
        each(l -> l.onAdDisplayed(info));
        paid(info);
        if (type == DGAdType.RewardedVideo) {
            DGAdReward reward = new DGAdReward();
            each(l -> l.onRewardedVideoStarted(info));
            each(l -> l.onRewardedVideoCompleted(info));
            each(l -> l.onUserRewarded(info, reward));
        }
        AppContext.getInstance().getHandler().post(() -> {
            Log.i(TAG, "closed " + type);
            mOnScreen.remove(type);
            each(l -> l.onAdHidden(info));
            load(type);
        });
    }

    /**
     * The banner goes into the holder now, or as soon as one is loaded.
     */
    public void showBanner(ViewGroup holder) {
        mBannerHolder = holder;
        DGAdInfo info = mReady.get(DGAdType.Banner);
        if (info == null || mBannerView != null) {
            return;
        }
        mBannerView = new View(holder.getContext());
        mBannerView.setBackgroundColor(Color.LTGRAY);
        mBannerView.setOnClickListener(v -> click(DGAdType.Banner));
        holder.addView(mBannerView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Log.i(TAG, "show Banner");
        mOnScreen.put(DGAdType.Banner, info);
        each(l -> l.onAdDisplayed(info));
        paid(info);
    }

    public void hideBanner() {
        if (mBannerView != null) {
            Log.i(TAG, "hide Banner");
            mBannerHolder.removeView(mBannerView);
            mBannerView = null;
            mOnScreen.remove(DGAdType.Banner);
        }
        mBannerHolder = null;
    }

    /**
     * The network's click on the ad of the type on screen (the banner's view raises it on a tap).
     */
    public void click(DGAdType type) {
        DGAdInfo info = mOnScreen.get(type);
        if (info != null) {
            Log.i(TAG, "click " + type);
            each(l -> l.onAdClicked(info));
        }
    }

    /**
     * The network's report that the loaded full-screen ad of the type cannot be displayed.
     */
    public void displayFailed(DGAdType type) {
        DGAdInfo info = take(type);
        if (info != null) {
            Log.i(TAG, "display failed " + type);
            each(l -> l.onAdDisplayFailed(info));
            load(type);
        }
    }

    private DGAdInfo take(DGAdType type) {
        return type.isFullScreenAd() ? mReady.remove(type) : null;
    }

    private void load(DGAdType type) {
        if (!mStarted || mDisabled.contains(type)) {
            return;
        }
        DGAdInfo info = new DGAdInfo(type, "standin-" + type.name().toLowerCase(), PLACEHOLDER_ECPM);
        Log.i(TAG, "load " + type + " " + info.getToken());
        each(l -> l.onAdStartLoad(type, info.getToken()));
        AppContext.getInstance().getHandler().post(() -> {
            if (mDisabled.contains(type)) {
                return;
            }
            Log.i(TAG, "loaded " + type + " " + info.getToken() + " ecpm " + info.getEcpm());
            mReady.put(type, info);
            each(l -> l.onAdLoaded(info));
            if (type == DGAdType.Banner && mBannerHolder != null) {
                showBanner(mBannerHolder);
            }
        });
    }

    private void paid(DGAdInfo info) {
        Log.i(TAG, "revenue " + info.getAdType() + " " + info.getRevenue() + " USD");
        for (DGAdRevenueListener listener : mRevenueListeners) {
            listener.onAdRevenuePaid(info);
        }
    }

    private void each(Consumer<DGAdManagerListener> call) {
        for (DGAdManagerListener listener : mListeners) {
            call.accept(listener);
        }
    }
}
