/*
 * Application class that only in the app's main process gives the base class the game activity
 * name and version through setData, then connects SDK callbacks to UnityMessenger so their results
 * reach the game side. Attribution results and account changes go out as a JSON string of the form
 * {"key":..., "data":...}. Facebook login, graph and friend results, permission results and review
 * results are passed to UnityMessenger with exceptions reduced to a message or null. setData runs
 * before super.onCreate, and the helper, resource and listener setup runs after it.
 */
package com.ixnotia.android.colorio;

import android.text.TextUtils;

import com.cocos2d.melteno.template.DDJni;
import com.cocos2d.melteno.template.FacebookException;
import com.cocos2d.melteno.template.FacebookListener;
import com.cocos2d.melteno.template.GameToolkit;
import com.cocos2d.melteno.template.NotificationDataConfig;
import com.cocos2d.melteno.template.UnityFB;
import com.melteno.appsflyer.DGAFEventDataSource;
import com.melteno.appsflyer.DGAppsFlyer;
import com.melteno.appsflyer.UnityAppsFlyerImpl;
import com.melteno.appsflyerhelper.DGAppsFlyerHelper;
import com.melteno.common.AppContext;
import com.melteno.common.util.AppUtil;
import com.melteno.engage.growth.domain.Growth;
import com.melteno.googlereview.MeltenoReviewManager;
import com.melteno.helper.ta.TAHelper;
import com.melteno.unityappsflyer.UnityAppsFlyer;
import com.fenrezo.UnityMessenger;
import com.ixnotia.android.Res;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.raldefen.android.common.app.BaseApplication;
import com.unity.melteno.Permissions;
import com.unity.melteno.UnityGame;
import com.unity.melteno.UnitySta;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GlobalApplication extends BaseApplication {

    @Override
    public void onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lcom/ixnotia/android/colorio/GlobalApplication;->onCreate()V");
        DexBridge.appClassOnCreateBefore(this);
        // A process whose name is known and differs from the package name runs only the base
        // onCreate; an empty or unknown name falls into the full main-process path.
        String process = AppUtil.getProcessName(this);
        if (!TextUtils.isEmpty(process) && !getApplicationInfo().packageName.equals(process))
            super.onCreate();
        else {
            // The version strings and codes here and in Growth.init below are separate literals,
            // so a version change must update both calls.
            setData( UnityPlayerNativeActivity.class.getName(), false, "1.0.32", 33);
            super.onCreate();

            TAHelper.init();
            initRes();
            addListeners();
            Growth.INSTANCE.init("1.0.32", 33);
            MeltenoReviewManager.INSTANCE.init(UnityMessenger::onGoogleReviewShowResult, UnityMessenger::onGoogleReviewLoadResult);
        }
    }

    @Override
    protected void initAttributionSdk() {
        initAppsFlyer();
    }

    private void initAppsFlyer() {
        DGAppsFlyer.shared().setEnable(true);
        DGAppsFlyerHelper.INSTANCE.init(false, UnitySta.isFirstInstall(), new DGAppsFlyerHelper.Listener() {
            @Override
            public void onAFConversionSuccess(JSONObject attribution, Map<String, ?> conversionData) {
                try {
                    // The incoming attribution argument is replaced by the stored conversion data,
                    // and a null result becomes an empty object, so the game receives at least
                    // {"key":"attribution","data":{}}.
                    attribution = DGAppsFlyer.shared().getConversionData();
                    if (attribution == null) {
                        attribution = new JSONObject();
                    }
                    JSONObject result = new JSONObject();
                    result.put("key", "attribution");
                    result.put("data", attribution);
                    UnityMessenger.onDataDidChange(result.toString());
                } catch (JSONException ex) {
                }
            }

            @Override
            public void onAFConversionFailure(String error) {
                try {
                    // Failure uses the same "attribution" key with data {"error": error}, so the
                    // game tells the two outcomes apart by the error field.
                    JSONObject attribution = new JSONObject();
                    attribution.put("error", error);

                    JSONObject result = new JSONObject();
                    result.put("key", "attribution");
                    result.put("data", attribution);
                    UnityMessenger.onDataDidChange(result.toString());
                } catch (JSONException ex) {
                }
            }
        });
        // Revenue reported with events is the ad revenue total from UnitySta, always labelled with
        // the currency code "USD".
        DGAppsFlyer.shared().setEventDataSource(new DGAFEventDataSource() {
            @Override
            public double getTotalRevenue() {
                return UnitySta.getAdRevenue();
            }

            @Override
            public String getRevenueCurrency() {
                return "USD";
            }
        });
        UnityAppsFlyer.setImpl(new UnityAppsFlyerImpl());
    }

    private void initRes() {
        // The waiting tip text is resolved from the string resource once, at startup.
        DDJni.setTipWaiting(getString(Res.string.tip_waiting));

        // This background drawable is read straight from the R class rather than through Res.
        int notificationBgResId = com.welvotra.android.mahjongmatch.R.drawable.notification_play;
        // The app icon fills two positions (first and seventh), with the small icon, launch
        // activity, the three string ids and the background id in between.
        GameToolkit.init(new NotificationDataConfig(Res.drawable.app_icon, Res.drawable.ic_notification_small, Res.launchActivityCls, Res.string.default_notification_channel_id, Res.string.ic_color_notification_small, Res.string.default_notification_channel_name, Res.drawable.app_icon, notificationBgResId));
    }

    private void addListeners() {
        Permissions.addListener(UnityMessenger::onRequestPermissionsResult);

        // Login cancel and login error both report an empty user id, so the game sees "" for any
        // login that did not succeed.
        UnityFB.getInstance().addListener(new FacebookListener() {
            @Override
            public void onLoginDidSuccess(String userId) {
                UnityMessenger.onFBLogin(userId);
            }

            @Override
            public void onLoginDidCancel() {
                UnityMessenger.onFBLogin("");
            }

            @Override
            public void onLoginError(FacebookException e) {
                UnityMessenger.onFBLogin("");
            }

            @Override
            public void onGraphRequestResult(String requestId, JSONObject response, FacebookException exception) {
                UnityMessenger.onFBGraphRequest(requestId, response, exception == null ? null : exception.getMessage());
            }

            @Override
            public void onFetchFriendsResult(JSONArray friends, FacebookException exception) {
                UnityMessenger.onFBFetchFriends(friends, exception == null ? null : exception.getMessage());
            }
        });

        UnityGame.addListener(new UnityGame.Listener() {
            @Override
            public void onGameLevelDidChange(int level) {

            }

            @Override
            public void onGameAccountDidChange(String account) {
                JSONObject result = new JSONObject();
                try {
                    // Account changes reuse the attribution envelope with key "account_id"; a JSON
                    // failure here is recorded through AppContext.
                    result.put("key", "account_id");
                    result.put("data", account);
                    UnityMessenger.onDataDidChange(result.toString());
                } catch (JSONException e) {
                    AppContext.recordException(e);
                }
            }

            @Override
            public void onUserLevelDidChange(int level) {}

            @Override
            public void onGameEvent(String eventName, String jsonString) {}
        });
    }
}
