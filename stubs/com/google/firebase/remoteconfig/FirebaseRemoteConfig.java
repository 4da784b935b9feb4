// Stand-in for Firebase Remote Config: no server here, so a fetch fails and the defaults stay in force.
package com.google.firebase.remoteconfig;

import android.content.res.XmlResourceParser;
import android.util.Log;

import com.melteno.common.AppContext;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig sInstance = new FirebaseRemoteConfig();

    public static FirebaseRemoteConfig getInstance() {
        return sInstance;
    }

    /**
     * Reads a defaultsMap XML resource: entry elements holding a key and a value.
     */
    public void setDefaultsAsync(int xmlRes) {
        // Unlike Firebase, which keeps these defaults for later get calls and returns a Task, this
        // stub only logs the map and drops it.
        Map<String, String> defaults = new HashMap<>();
        try (XmlResourceParser parser = AppContext.getContext().getResources().getXml(xmlRes)) {
            String tag = null, key = null, value = "";
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT && "key".equals(tag)) {
                    key = parser.getText();
                } else if (event == XmlPullParser.TEXT && "value".equals(tag)) {
                    value = parser.getText();
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName()) && key != null) {
                        defaults.put(key, value);
                        key = null;
                        value = "";
                    }
                    tag = null;
                }
            }
        } catch (Exception e) {
            Log.w("RemoteConfig", "defaults not read: " + e);
        }
        Log.i("RemoteConfig", "defaults: " + defaults);
    }

    /**
     * Firebase's fetchAndActivate takes no listener and returns a Task; this one always reports
     * failure.
     */
    public void fetchAndActivate(FetchListener listener) {
        Log.i("RemoteConfig", "fetch failed: no Remote Config server, defaults in force");
        AppContext.getInstance().getHandler().post(() -> listener.onComplete(false, false));
    }

    public interface FetchListener {
        void onComplete(boolean success, boolean activated);
    }
}
