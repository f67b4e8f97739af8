/*
 * Consumer thread that drains a shared blocking queue of MsgPacket and sends each packet through
 * the connector. It calls connect() before every write attempt and stops once a write reports
 * success or after retryCount attempts. pauseTask() and resumeTask() toggle a flag that the loop
 * checks after each take(). quit() resumes the thread, marks it as quitting and interrupts it, so
 * a blocked take() or wait() ends and run() returns.
 */
package com.selletec.socket.core;

import com.selletec.socket.Connector;
import com.selletec.socket.Debug;
import com.selletec.socket.entity.MsgPacket;

import java.util.concurrent.BlockingQueue;

public class PacketDispatcher extends Thread {

    public static final String TAG = PacketDispatcher.class.getSimpleName();

    public static final int RETRY_COUNT_DEFAULT = 3;

    /**
     * Static, so every dispatcher shares it. With the default of 3, a packet whose writes keep
     * failing is given up after the third attempt.
     */
    private static int retryCount = RETRY_COUNT_DEFAULT;

    private BlockingQueue<MsgPacket> mPacketQueue;

    private Connector mConnector;

    private volatile boolean mQuit = false;

    private volatile boolean mPause = false;

    private Object mPauseLock = new Object();

    public PacketDispatcher(BlockingQueue<MsgPacket> packetQueue, Connector connector) {
        this.mPacketQueue = packetQueue;
        this.mConnector = connector;
    }

    @Override
    public void run() {
        Debug.log(TAG, "start PacketDispatcher");

        // Drops the thread to Android's background priority, so that sending does not compete with
        // foreground work.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

        while (true) {
            try {
                final MsgPacket packet = mPacketQueue.take();
                // A packet taken while paused goes back to the queue until resumeTask().
                if (mPause || packet == null) {
                    mPacketQueue.add(packet);
                    synchronized (mPauseLock) {
                        Debug.log(TAG, "packetQueue is empty or mPause=" + mPause + " pauseTask.");
                        if (mPause) mPauseLock.wait();
                    }
                } else {
                    boolean isSuccess = false;
                    // Example: failure, failure, success ends after two attempts. Three failures
                    // end the loop, and the packet is not put back on the queue.
                    for (int i = 0; !isSuccess && i < retryCount; i++) {
                        mConnector.connect();
                        isSuccess = mConnector.writeAwait(packet);
                        Debug.log(TAG, "send " + packet.toString() + ", isSuccess=" + isSuccess);
                    }
                }
            } catch (InterruptedException e) {
                if (mQuit) {
                    return;
                }
            }
        }
    }

    public void resumeTask() {
        mPause = false;
        synchronized (mPauseLock) {
            mPauseLock.notifyAll();
        }
    }

    public void pauseTask() {
        mPause = true;
    }

    public void quit() {
        resumeTask();
        mQuit = true;
        this.interrupt();
    }
}
