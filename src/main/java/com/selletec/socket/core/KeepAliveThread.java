/*
 * Runs a background loop that calls the connector's connect() and then sleeps for the heartbeat
 * interval, repeating until quit() is called. pauseTask() sets a flag that makes the next
 * iteration block on a private lock, and resumeTask() clears the flag and wakes the loop through
 * that lock. quit() sets the quit flag and interrupts the thread, so a pending sleep or wait ends
 * and the loop exits. An interrupt that arrives without quit() only restarts the loop.
 */
package com.selletec.socket.core;

import com.selletec.socket.Connector;
import com.selletec.socket.Debug;

public class KeepAliveThread extends Thread {
    public static final String TAG = KeepAliveThread.class.getSimpleName();

    private Connector mConnector;
    private long mHeartTime;

    private boolean mPause = false;

    private boolean mQuit = false;

    private Object mPauseLock = new Object();

    public KeepAliveThread(Connector connector, long heartTime) {
        this.mConnector = connector;
        this.mHeartTime = heartTime;
    }

    @Override
    public void run() {
        Debug.log(TAG, "start keep alive thead.");
        while (!mQuit) {
            try {
                if (mPause) {
                    synchronized (mPauseLock) {
                        Debug.log(TAG, "pause keep alive thead.");
                        // Re-checks the flag while holding the lock, so a resumeTask() that has
                        // already cleared it does not leave the thread waiting.
                        if (mPause) mPauseLock.wait();
                    }
                }
                mConnector.connect();
                sleep(mHeartTime);
            } catch (InterruptedException e) {
                if (mQuit) {
                    break;
                }
            }
        }
    }

    public void pauseTask() {
        mPause = true;
    }

    public void resumeTask() {
        mPause = false;
        synchronized (mPauseLock) {
            mPauseLock.notifyAll();
        }
        Debug.log(TAG, "notify keep alive thead.");
    }

    public void quit() {
        mQuit = true;
        this.interrupt();
    }
}
