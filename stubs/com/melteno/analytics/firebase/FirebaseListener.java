// Stand-in for the maker's Firebase analytics listener: hears the messaging token and edits each event.
package com.melteno.analytics.firebase;

import org.json.JSONObject;

public interface FirebaseListener {
    void onGetTokenDidComplete(String token);

    JSONObject onWillTrackEvent(String eventName, JSONObject eventProperties);
}
