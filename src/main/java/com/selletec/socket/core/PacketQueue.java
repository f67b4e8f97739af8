/*
 * Owns a priority queue of outgoing packets and the one PacketDispatcher thread that consumes it.
 * start() quits any previous dispatcher and launches a new one on the same queue object, so
 * packets still queued carry over to the new thread. add() enqueues a packet and then resumes the
 * dispatcher, so a paused sender picks up new work.
 */
package com.selletec.socket.core;

import com.selletec.socket.Connector;
import com.selletec.socket.entity.MsgPacket;

import java.util.concurrent.PriorityBlockingQueue;

public class PacketQueue {

    private Connector mConntector;
    private final PriorityBlockingQueue<MsgPacket> mPacketQueue = new PriorityBlockingQueue<MsgPacket>();
    private PacketDispatcher mPacketDispatcher;

    public PacketQueue(Connector conntector) {
        this.mConntector = conntector;
    }

    public void start() {
        stop();
        mPacketDispatcher = new PacketDispatcher(mPacketQueue, mConntector);
        mPacketDispatcher.start();
    }

    public void stop() {
        if (mPacketDispatcher != null)
            mPacketDispatcher.quit();
    }

    public void resume() {
        if (mPacketDispatcher != null)
            mPacketDispatcher.resumeTask();
    }

    public void pause() {
        if (mPacketDispatcher != null)
            mPacketDispatcher.pauseTask();
    }

    public MsgPacket add(MsgPacket packet) {
        mPacketQueue.add(packet);
        // add() needs start() to have run first, because the dispatcher is used here without a
        // null check.
        mPacketDispatcher.resumeTask();
        return packet;
    }
}
