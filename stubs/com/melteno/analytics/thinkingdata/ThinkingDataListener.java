// Stand-in for the ThinkingData SDK's listener: the app decides per event whether tracking is on.
package com.melteno.analytics.thinkingdata;

import org.json.JSONObject;

public interface ThinkingDataListener {
    boolean isOn();

    JSONObject onWillTrackEvent(String event, JSONObject properties);

    int getUserActivateDay();
}
