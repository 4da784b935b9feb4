/*
 * Game activity that does full setup only when it is the task root; any other instance runs only
 * the base lifecycle. Setup covers the render surface, in-app purchases, the notification channel,
 * push-open tracking, consent settings and a two-step countdown before ad startup. The countdown,
 * whose callback calls initAd, is built with a count of 2 and counted down from the UnityAd
 * listener and from onIP. Notification permission state is sent as an analytics super property on
 * resume, limited by a dirty flag and a counter.
 */
package com.ixnotia.android.colorio;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;

import com.cocos2d.melteno.template.SHNotification;
import com.degoo.diguogameshow.AppConfig;
import com.degoo.diguogameshow.FGHelper;
import com.melteno.analytics.thinkingdata.TALabel;
import com.melteno.appsflyerhelper.DGAppsFlyerHelper;
import com.melteno.common.AppContext;
import com.melteno.common.util.DGCountDownTask;
import com.melteno.common.util.PrivacyUtil;
import com.melteno.googlead.common.model.DGAdSettings;
import com.melteno.googlead.common.model.DGAdSettingsBuilder;
import com.melteno.helper.TaichiHelper;
import com.melteno.helper.ToolKitHelper;
import com.melteno.iap.googleplay.UnityIapImpl;
import com.melteno.privacy.PrivacyManager;
import com.melteno.sdk.TA;
import com.melteno.tactic.owl.base.OwlGopherTactic;
import com.fenrezo.GameActivity;
import com.fenrezo.UnityMessenger;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.unity.melteno.UnityAd;
import com.unity.melteno.UnitySta;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

public class UnityPlayerNativeActivity extends GameActivity {
    /**
     * Trace: the first eligible resume reports and sets times to 1, and the next stop sets the
     * flag again because 1 < 2. After the second report, stops leave the flag false. A report
     * happens only once TA is initialized, so the flag stays set until then.
     */
    private int is_push_enabled_times = 0;
    private boolean is_push_enabled_dirty = true;

    /**
     * Assigned only on the task-root path, so it stays null for other instances.
     */
    protected ViewGroup mContentView;

    @Override
    protected ViewGroup getContentView() {
        return mContentView;
    }

    @Override
    protected void runOnRenderThread(Runnable action) {
        runOnGLThread(action);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These window settings run before the root check, so every instance gets them;
        // requestWindowFeature must come before content is set up.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        FGHelper.enableDisplayCutout(this, true);
        super.setEnableVirtualButton(false);
        if(!isTaskRoot()) {
            super.onCreate(savedInstanceState);
            return;
        }

        // Read before super.onCreate, on the task-root path only.
        mContentView = findViewById(android.R.id.content);
        super.onCreate(savedInstanceState);
        if (getGLSurfaceView() != null) {
            getGLSurfaceView().setMultipleTouchEnabled(false);
        }

        // Remote config is requested only on the first install.
        if (UnitySta.isFirstInstall()) {
            requestRemoteConfig();
        }
        initIap(new UnityIapImpl());
        // Creating the channel is posted 1500 ms later on this thread's looper instead of running
        // inline during onCreate.
        new Handler().postDelayed(() -> SHNotification.createNotificationDefaultChannel(this), 1500);

        //检查触发广告缓存
        countDownTask = new DGCountDownTask(2, done -> {
            Bundle params = new Bundle();
            DGAdSettings settings = new DGAdSettingsBuilder()
                    .isDebuggerEnabled(AppContext.getInstance().getAppConfig().isDebug())
                    .setExtraParameter(params).build();
            initAd(new OwlGopherTactic(), settings);
        });
        // One of the two countdown steps; the null check covers calls on an instance where the
        // task was never created.
        UnityAd.addListener(() -> {
            if (countDownTask != null)
                countDownTask.countDown();
        });

        //获取推送点击数据
        String push_content = SHNotification.getContent(getIntent());
        if (!TextUtils.isEmpty(push_content) && TA.isOn(TALabel.DEFAULT.toString())) {
            JSONObject props = new JSONObject();
            try {
                props.put("push_content", push_content);
                props.put("resume_type", "launch");
            } catch (JSONException ignored) {
            }
            TA.track(TALabel.DEFAULT.toString(), "resume_by_push", props);
        }

        AppConfig.addListener(has -> {
            if(AppContext.getInstance().isDebug())  Log.d("GameActivity", "S3回调成功");
            // Missing settings default to off and 0; the count arrives as a float and is cast to
            // int, so 2.7 becomes 2.
            boolean cmp_on = AppConfig.getGameFunctionSetting(this, "ad_cmp_on", false);
            int cmp_continue_times = (int)AppConfig.getGameFunctionSetting(this, "ad_cmp_continues_times", 0.0F);
            // Posted with runOnUiThread so initCMP runs on the UI thread whichever thread the
            // callback arrives on.
            runOnUiThread(() -> PrivacyManager.getInstance().initCMP(this, cmp_on, cmp_continue_times));
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        if(!isTaskRoot()) {
            super.onNewIntent(intent);
            return;
        }

        // Without setIntent, getIntent would still return the launch intent and the push content
        // read next would be stale.
        setIntent(intent);
        //获取推送点击数据
        String push_content = SHNotification.getContent(getIntent());
        if (!TextUtils.isEmpty(push_content) && TA.isOn(TALabel.DEFAULT.toString())) {
            JSONObject props = new JSONObject();
            try {
                props.put("push_content", push_content);
                props.put("resume_type", "resume");
            } catch (JSONException ignored) {
            }
            TA.track(TALabel.DEFAULT.toString(), "resume_by_push", props);
        }
    }

    @Override
    protected void onDestroy() {
        if(!isTaskRoot())  {
            super.onDestroy();
            return;
        }
        super.onDestroy();
        // Destroying the root activity ends the whole process once base cleanup has run.
        Cocos2dxHelper.terminateProcess();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(is_push_enabled_dirty && TA.isInitialized()) {
            is_push_enabled_times++;
            is_push_enabled_dirty = false;
            JSONObject props = new JSONObject();
            try {
                props.put("is_push_enabled", SHNotification.isNotificationSysOn(this));
            } catch (JSONException ignored) {
            }
            // The same property object is set under both the default and first-party labels.
            TA.setSuperProperties(TALabel.DEFAULT.toString(), props);
            TA.setSuperProperties(TALabel.FIRST_PARTY.toString(), props);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(is_push_enabled_times < 2) {
            is_push_enabled_dirty = true;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the activity does not finish by default; the game
        // side decides what back means.
        UnityMessenger.onBackPressed();
    }

    /**
     * Stays null on instances that are not the task root.
     */
    private DGCountDownTask countDownTask;
    @Override
    public void onComplete(boolean success, boolean cache) {
        super.onComplete(success, cache);
    }

    @Override
    public void onIP(String ip, String cc, boolean success) {
        super.onIP(ip, cc, success);
        // The DMA status is set from whether the reported country code is in the EEA.
        DGAppsFlyerHelper.INSTANCE.setDMAStatus(this, PrivacyUtil.isEEAUser(cc));
        // These helpers take getCountryCode() rather than the cc argument.
        ToolKitHelper.init(getApplication(), getCountryCode(), UnitySta.getAppActivateTime());
        TaichiHelper.init(getApplication(), getCountryCode(), UnitySta.getAppActivateTime());
        // Second countdown step toward ad initialization.
        if (countDownTask != null)
            countDownTask.countDown();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each touch event is reported with a fixed tag before normal dispatch, whose result is
        // returned unchanged.
        DetectTouchUtils.activityOnTouch("org.coco2dx",ev);
        return super.dispatchTouchEvent(ev);
    }
}
