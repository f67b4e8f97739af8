/*
 * Client side of the MsgPacket socket link, built on a MINA NIO connector with the same codec and
 * logging chain as the server. The constructor fixes the server address, and a handler must be set
 * before connect is called. connect and close share one lock so they never run together; write and
 * writeAwait skip the lock and just check the current session. A listener logs service and session
 * events.
 */
package com.selletec.socket;

import com.selletec.socket.config.Config;
import com.selletec.socket.entity.MsgPacket;

import java.net.InetSocketAddress;

import org.apache.mina.core.future.CloseFuture;
import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.future.WriteFuture;
import org.apache.mina.core.service.IoHandler;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.logging.LoggingFilter;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

public class Connector {
	
	/**
	 * Serializes connect and close so two threads cannot both see a disconnected state and open
	 * two sessions.
	 */
	private Object mConnectLock = new Object();
	
	protected NioSocketConnector mConnector;
	protected IoSession mSession;
	protected InetSocketAddress mServerAddress;
	
	public Connector(String host, int port) {
		mConnector = new NioSocketConnector();
		mConnector.getFilterChain().addLast("codec", new ProtocolCodecFilter(new MsgProtocolCodecFactory()));
		
		mServerAddress = new InetSocketAddress(host, port);

		LoggingFilter loggingFilter = new LoggingFilter();
		loggingFilter.setMessageReceivedLogLevel(Config.LOG_LEVEL);
		loggingFilter.setMessageSentLogLevel(Config.LOG_LEVEL);
		mConnector.getFilterChain().addLast("logger", loggingFilter);
		
		mConnector.getSessionConfig().setReceiveBufferSize(Config.CLIENT_RECV_BUFF_SIZE);
		/** 设置客户端连接超时 */
		mConnector.setConnectTimeoutMillis(Config.CONNECT_TIMEOUT);
		
		mConnector.addListener(new MsgServiceListener(this));
	}

	public void setHandler(IoHandler hander) {
		mConnector.setHandler(hander);
	}
	
	public boolean isDisconnected() {
		// A null session means connect never succeeded; a closed one counts as disconnected too.
		return (mSession == null || !(mSession.isConnected()));
	}
	
	public boolean isConnected() {
		return !isDisconnected();
	}
	
	/**
	 * @return true if connect success.
	 */
	public boolean connect() {
		synchronized(mConnectLock){			
			if (isDisconnected()) {
				ConnectFuture cf = mConnector.connect(mServerAddress);
				// Blocks until the connect succeeds, fails or hits the configured timeout;
				// interrupts do not end the wait.
				cf = cf.awaitUninterruptibly();
				if (cf.isConnected()) {
					mSession = cf.getSession();
				}
				return cf.isConnected();
			}
		}
		// Reached when already connected, so false here does not mean a failed connect.
		return false;
	}
	
	//close session. do not close future.
	public boolean close() {
		synchronized(mConnectLock){			
			if (isConnected()) {
				// Passing false lets MINA flush queued writes before closing instead of closing at
				// once.
				CloseFuture closeFuture = mSession.close(false);
				// True while the close is still pending or once it has completed.
				return !closeFuture.isDone() || closeFuture.isClosed();
			}
		}
		return false;
	}

	/**
	 * if connect error, it will not check future error, this api will return immediately.
	 * @param msgPacket
	 * @return true if write success.
	 */
	public boolean write(MsgPacket msgPacket) {
		if (isConnected()) {
			WriteFuture writeFuture = mSession.write(msgPacket);
			// A write still in progress counts as success, so a later failure is never reported
			// here.
			return !writeFuture.isDone() || writeFuture.isWritten();
		}
		return false;
	}
	
	/**
	 * if connect error, it will check future error and block util future get error.
	 * @param msgPacket
	 * @return true if write success.
	 */
	public boolean writeAwait(MsgPacket msgPacket) {
		boolean r = false;
		if (isConnected()) {
			WriteFuture writeFuture = mSession.write(msgPacket);
			try {
				r = writeFuture.await().isWritten();
			} catch (InterruptedException e) {
				// Restores the interrupt flag and returns false, since the outcome of the write is
				// unknown.
				Thread.currentThread().interrupt();
			}
		}
		return r;
	}
}
