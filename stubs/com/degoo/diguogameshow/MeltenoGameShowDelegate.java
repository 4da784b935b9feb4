// Stand-in for the cross-promotion SDK's delegate: what the SDK tells the game.
package com.degoo.diguogameshow;

public interface MeltenoGameShowDelegate {
    boolean shouldDisplayInterstitial();

    void didCacheAlertData();

    void didClickAlert(String placement);

    void didDisplayAlert(String placement);

    void didClickInterstitial(String placement, FGAppItem item);

    void didDisplayInterstitial(String placement, FGAppItem item);

    void didCloseInterstitial();

    void didDisplayStartInterstitial(String placement);

    void didClickStartInterstitial(String placement);

    void didDisplayStickee(String placement);

    void didClickStickee(String placement);

    boolean shouldDisplayMore();

    void didClickBanner(String placement, FGAppItem item);

    void didDisplayBanner(String placement, FGAppItem item);

    void didDisplayNative(String placement);

    void didClickNative(String placement);

    void didHideBanner(String placement);

    void didHideNative(String placement);

    void didClickMore(String placement);

    void didRefreshMore(long page, long totalPages);

    void didDisplayMore(String placement);

    void didReciveError(String placement, String code, String message);
}
