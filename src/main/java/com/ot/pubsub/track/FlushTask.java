/*
 * Runnable that, when run, deletes the stored common-properties file for the tracker's store key,
 * discarding every saved common property at once.
 */
package com.ot.pubsub.track;

import com.ot.pubsub.util.PubSubStore;
import com.ot.pubsub.util.StorePaths;

class FlushTask implements Runnable {
    final PubSubTracker tracker;

    FlushTask(PubSubTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void run() {
        PubSubStore.deleteFile(StorePaths.commonPropertiesPath(tracker.storeKey));
    }
}
