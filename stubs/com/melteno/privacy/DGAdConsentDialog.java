// Stand-in for the consent SDK's dialog types: what the dialog tells its listeners.
package com.melteno.privacy;

public class DGAdConsentDialog {

    public enum UrlType {
        PRIVACY_POLICY
    }

    public interface Listener {
        void onClickUrl(UrlType urlType);

        void onDismissWithConsent(boolean consent);
    }
}
