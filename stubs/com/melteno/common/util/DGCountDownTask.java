// Stand-in for the common library's count-down latch with a callback.
package com.melteno.common.util;

public class DGCountDownTask {
    private int mCount;
    private final Listener mListener;

    public DGCountDownTask(int count, Listener listener) {
        mCount = count;
        mListener = listener;
    }

    /**
     * The listener runs once, on the call that brings the count to zero; later calls do nothing.
     */
    public synchronized void countDown() {
        if (mCount > 0 && --mCount == 0) {
            mListener.onDone(true);
        }
    }

    public interface Listener {
        void onDone(boolean done);
    }
}
