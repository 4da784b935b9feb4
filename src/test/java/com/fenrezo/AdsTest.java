/*
 * Robolectric tests launch the game through StartApp, drive ads through the game handler and the
 * mediation singleton, then read back the logs StartApp keeps per tag: engine calls to the game,
 * AdMediation, Adjust, ThinkingData and Crashlytics. Each check first takes a mark, the size of a
 * tag's log, and later looks only at the entries added after it, so earlier launches in the same
 * process do not leak in. idle advances the main looper so posted work runs before the assertions.
 */
package com.fenrezo;

import static java.util.Arrays.asList;
import static java.util.stream.Collectors.toList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.cocos2d.melteno.template.GameHandlerInterface;
import com.cocos2d.melteno.template.PubShareService;
import com.degoo.diguogameshow.AppConfig;
import com.degoo.diguogameshow.MeltenoGameShow;
import com.ixnotia.android.colorio.StartApp;
import com.melteno.google_ad_manager.DGAdMediationManager;
import com.melteno.googlead.common.model.DGAdType;
import com.unity.melteno.UnityAd;

import org.json.JSONObject;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The methods share the mediation singleton: ads start once (first method), a disabled type stays
 * disabled (last method), and every launch adds a GameActivity listener.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AdsTest {
    private Activity activity;
    /**
     * Both are set by launch; game is the handler PubShareService holds after that launch.
     */
    private GameHandlerInterface game;

    @Test
    public void a_adsStartOnceTheGameAskedAndTheIpAnswered() throws Exception {
        launch();
        assertTrue(StartApp.logs("Crashlytics").contains("log query ip status: true country: US"));
        // Before UnityAd.init the game has asked for nothing, so neither a rewarded video nor any
        // interstitial, from mediation or the game show, is ready.
        assertFalse(game.isRewardVideoReady() || game.isAdWithPlatformsReady("level", 0));
        UnityAd.init();
        // A second init checks that mediation starts only once: the assertion below counts exactly
        // one initAd line for the two calls.
        UnityAd.init();
        idle();
        assertEquals(1, StartApp.logs("Crashlytics").stream().filter("log initAd .."::equals).count());
        // The first mediation start carries the US country from the IP answer logged above.
        assertEquals("start OwlGopherTactic country=US debug=false extras=Bundle[{}]", StartApp.logs("AdMediation").get(0));
        assertTrue(game.isRewardVideoReady() && game.isInterstitialAdReady("level"));
    }

    @Test
    public void b_bannerShowsInTheHolderAndReportsDisplayAndClick() throws Exception {
        startAds();
        ViewGroup holder = holder();
        assertEquals(View.GONE, holder.getVisibility());
        int mark = mark("engine");
        game.showBanner("main", false);
        idle();
        assertEquals(View.VISIBLE, holder.getVisibility());
        // Child 0 is the banner view put in the holder; clicking it must reach the engine as a
        // click.
        holder.getChildAt(0).performClick();
        idle();
        game.hideBanner();
        // Checked without idling: hiding takes effect at once and also removes the banner view
        // from the holder.
        assertEquals(View.GONE, holder.getVisibility());
        assertEquals(0, holder.getChildCount());
        assertEquals(asList("onBannerShownN", "onBannerClickedN"), engine(mark));
    }

    @Test
    public void c_rewardedVideoRewardsThenDismisses() throws Exception {
        startAds();
        int mark = mark("engine"), shows = mark("AdMediation");
        game.showRewardVideo("revive");
        // None is ready until the next one loads: this show does nothing.
        game.showRewardVideo("revive");
        idle();
        // Counts only lines starting with show logged after the shows mark, so the second call
        // leaving no line gives 1.
        assertEquals(1, since("AdMediation", shows).stream().filter(s -> s.startsWith("show")).count());
        // The reward comes before the next video loads, and the dismiss comes last.
        assertEquals(asList("onRewardedVideoShownN", "onRewardedVideoCompletedN", "onRewardedVideoLoadedN",
                "onRewardedVideoDismissedN"), engine(mark));
        // A video that fails to display is dismissed all the same, with no show or reward.
        mark = mark("engine");
        DGAdMediationManager.INSTANCE.displayFailed(DGAdType.RewardedVideo);
        idle();
        assertEquals(asList("onRewardedVideoLoadedN", "onRewardedVideoDismissedN"), engine(mark));
    }

    @Test
    public void d_interstitialFromMediationElseFromTheGameShow() throws Exception {
        startAds();
        // The cached item carries an Adjust tracker and creative, from which the expected Adjust
        // lines below are built.
        cacheAppConfig("{\"interstitial_app\":{\"adjust_tracker\":\"trk\",\"adjust_creative\":\"cr\"}}");
        int mark = mark("engine"), adjust = mark("Adjust");
        game.showInterstitialAd("level", "win");
        // The click goes straight to the mediation singleton, as a user tap on the shown
        // interstitial would.
        DGAdMediationManager.INSTANCE.click(DGAdType.Interstitial);
        // Mediation has none now; the game show's stands in.
        assertTrue(game.isAdWithPlatformsReady("level", 0));
        game.showAdWithPlatforms("level", "win", 3000);
        MeltenoGameShow.clickInterstitial();
        idle();
        // Mediation's four calls come first, then the single close the game show's interstitial
        // reports.
        assertEquals(asList("onInterstitialShownN", "onInterstitialClickedN", "onInterstitialLoadedN",
                "onInterstitialDismissedN", "onInterstitalDidCloseN"), engine(mark));
        // Each Adjust line names the tracker, then the package name, the word interstitial and the
        // creative; with no Adjust implementation the line is logged but not sent.
        String item = ", " + activity.getPackageName() + ", interstitial, cr]: no Adjust impl, not sent";
        assertEquals(asList("trackImpressionUrl [trk" + item, "trackClickUrl [trk" + item), since("Adjust", adjust));
        // An item without a tracker is shown and closed without Adjust.
        cacheAppConfig("{\"interstitial_app\":{}}");
        mark = mark("engine");
        adjust = mark("Adjust");
        assertTrue(game.hasMeltenoInterstitial());
        game.showMeltenoInterstitial("menu");
        MeltenoGameShow.clickInterstitial();
        idle();
        assertEquals(asList("onInterstitalDidCloseN"), engine(mark));
        assertEquals(0, since("Adjust", adjust).size());
    }

    @Test
    public void e_adAnalyticsByTypeOnlyWhileTaIsOn() throws Exception {
        startAds();
        int mark = mark("ThinkingData");
        game.showBanner("main", false);
        idle();
        holder().getChildAt(0).performClick();
        game.hideBanner();
        game.showRewardVideo("revive");
        DGAdMediationManager.INSTANCE.click(DGAdType.RewardedVideo);
        idle();
        // banner_revenue carries no ad_type, hence the trailing space; ad_close is the only
        // rewarded-video event without playing_ad_id.
        assertEquals(asList("banner_revenue ", "ad_click Banner", "ad_impression RewardedVideo playing",
                "ad_revenue RewardedVideo playing", "ad_reward RewardedVideo playing",
                "ad_click RewardedVideo playing", "ad_close RewardedVideo"), events(mark));
        // TA off for the device's country: nothing is sent.
        cacheAppConfig("{\"ta_off_countries\":\"US\"}");
        mark = mark("ThinkingData");
        game.showInterstitialAd("level", "win");
        DGAdMediationManager.INSTANCE.click(DGAdType.Interstitial);
        idle();
        // Neither the interstitial's impression nor its click produces a track line once US is in
        // ta_off_countries.
        assertEquals(0, events(mark).size());
    }

    @Test
    public void f_aDisabledBannerNoLongerShows() throws Exception {
        startAds();
        game.showBanner("main", false);
        idle();
        int mark = mark("engine");
        // As for the no-ad product: hide, then disable.
        game.hideBanner();
        DGAdMediationManager.INSTANCE.disableAd(DGAdType.Banner);
        game.showBanner("main", false);
        idle();
        // The disabled banner leaves the holder empty, and the engine hears no new shown call.
        assertEquals(0, holder().getChildCount());
        assertFalse(engine(mark).contains("onBannerShownN"));
    }

    private void launch() throws Exception {
        activity = StartApp.launch(5);
        game = PubShareService.getInstance().getGameHandler();
    }

    /** Launches, and the game asks for ads. */
    private void startAds() throws Exception {
        launch();
        UnityAd.init();
        idle();
    }

    private static void idle() {
        // Runs every main-looper task due within the next second of fake time, which covers work
        // posted with runOnUiThread or short delays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** GameActivity's banner holder, in the overlay on the content view. */
    private ViewGroup holder() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The overlay is the content view's second child and the holder its first child; a change
        // to GameActivity's view order breaks this lookup.
        return (ViewGroup) ((ViewGroup) content.getChildAt(1)).getChildAt(0);
    }

    /** The app config, as the cross-promotion server would have sent it. */
    private void cacheAppConfig(String json) {
        // commit writes synchronously, so the next read of these preferences already sees the
        // JSON.
        activity.getSharedPreferences(AppConfig.PREFS, Context.MODE_PRIVATE).edit().putString(AppConfig.KEY, json).commit();
    }

    private static int mark(String tag) {
        return StartApp.logs(tag).size();
    }

    private static List<String> since(String tag, int mark) {
        List<String> logs = StartApp.logs(tag);
        // For a log of 5 entries and a mark of 3, returns entries 3 and 4, as a view of the log
        // rather than a copy.
        return logs.subList(mark, logs.size());
    }

    /** Engine calls since the mark by name, in first-call order (every launch adds a listener). */
    private static List<String> engine(int mark) {
        // For example, onBannerShownN(main) logged by two listeners collapses to one
        // onBannerShownN.
        return since("engine", mark).stream().map(s -> s.substring(0, s.indexOf('('))).distinct()
                .collect(toList());
    }

    /** Events sent since the mark: name, ad type, and "playing" while playing_ad_id is set. */
    private static List<String> events(int mark) throws Exception {
        List<String> events = new ArrayList<>();
        for (String line : since("ThinkingData", mark)) {
            // Only track lines count; other ThinkingData lines, such as user_set, are skipped.
            if (line.startsWith("{\"#type\":\"track\"")) {
                JSONObject json = new JSONObject(line), props = json.getJSONObject("properties");
                // A banner click yields ad_click Banner; an event sent while playing_ad_id is set
                // gets a trailing playing.
                events.add(json.getString("#event_name") + " " + props.optString("ad_type")
                        + (props.has("playing_ad_id") ? " playing" : ""));
            }
        }
        return events;
    }
}
