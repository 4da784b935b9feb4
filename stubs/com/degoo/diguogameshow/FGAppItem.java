// Stand-in for the cross-promotion SDK's promoted app, read from the cached app config.
package com.degoo.diguogameshow;

import org.json.JSONObject;

public class FGAppItem {
    public String adjust_tracker;
    public String adjust_creative;

    FGAppItem(JSONObject json) {
        adjust_tracker = json.optString("adjust_tracker", null);
        adjust_creative = json.optString("adjust_creative", null);
    }
}
