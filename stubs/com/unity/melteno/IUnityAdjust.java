// Stand-in for the Adjust bridge's impl interface: what an Adjust implementation would answer.
package com.unity.melteno;

import android.content.Context;

public interface IUnityAdjust {
    void trackClickUrl(String tracker, String packageName, String type, String creative);

    void trackImpressionUrl(String tracker, String packageName, String type, String creative);

    String getAttrNetwork();

    boolean isOrganic();

    String getAdid();

    void gatherDMA(boolean isEEAUser);

    boolean hasDMAFlag();

    void addSessionCallbackParameter(String key, String value);

    void removeSessionCallbackParameter(String key);

    void setPushToken(Context context, String token);
}
