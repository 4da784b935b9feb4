// Stand-in for the ThinkingData SDK's TA implementation: each call goes to the instance of its label.
package com.melteno.analytics.thinkingdata;

import org.json.JSONObject;

public class ThinkingDataImpl {

    private static ThinkingData of(String label) {
        return ThinkingData.sharedInstance(TALabel.valueOf(label));
    }

    public boolean isOn(String label) {
        return of(label).isOn();
    }

    public void track(String label, String event, JSONObject properties) {
        of(label).track(event, properties);
    }

    public void setSuperProperties(String label, JSONObject properties) {
        of(label).setSuperProperty(properties);
    }

    public void unsetSuperProperty(String key) {
        for (TALabel label : TALabel.values()) {
            ThinkingData.sharedInstance(label).unsetSuperProperty(key);
        }
    }

    public void updateProperties(String label, JSONObject properties) {
        of(label).userSet(properties);
    }

    public void userAdd(String label, JSONObject properties) {
        of(label).userAdd(properties);
    }

    public void login(String label, String accountId) {
        of(label).login(accountId);
    }

    public void logout(String label) {
        of(label).logout();
    }

    public void enableAutoTrack() {
        for (TALabel label : TALabel.values()) {
            ThinkingData.sharedInstance(label).enableAutoTrack();
        }
    }
}
