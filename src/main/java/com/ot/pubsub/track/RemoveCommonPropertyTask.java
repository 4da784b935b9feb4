/*
 * Runnable that drops one key from the tracker's stored common properties. It reads the JSON file
 * at the store key's path, removes the key and writes the whole object back to the same path.
 */
package com.ot.pubsub.track;

import android.text.TextUtils;

import com.ot.pubsub.util.PubSubLog;
import com.ot.pubsub.util.PubSubStore;
import com.ot.pubsub.util.StorePaths;

import org.json.JSONObject;

class RemoveCommonPropertyTask implements Runnable {
    final String key;
    final PubSubTracker tracker;

    RemoveCommonPropertyTask(PubSubTracker tracker, String key) {
        this.tracker = tracker;
        this.key = key;
    }

    @Override
    public void run() {
        try {
            String json = PubSubStore.readFile(StorePaths.commonPropertiesPath(this.tracker.storeKey));
            // An empty read leaves nothing to change, so nothing is written. Removing a key the
            // object lacks just rewrites the same content. Any read, parse or write failure is
            // logged, not thrown.
            if (!TextUtils.isEmpty(json)) {
                JSONObject properties = new JSONObject(json);
                properties.remove(this.key);
                PubSubStore.writeFile(StorePaths.commonPropertiesPath(this.tracker.storeKey), properties.toString());
            }
        } catch (Exception e) {
            PubSubLog.error("PubSubTrackImp", "removeCommonProperty error:" + e.toString());
        }
    }
}
