/*
 * Wraps an Apache MINA NIO server socket so every accepted session decodes and encodes MsgPacket
 * frames and logs traffic. The constructor builds the filter chain and session settings, and a
 * handler must be given through setHandler before start binds the port, since MINA refuses to bind
 * without one. Once bound, broadcast writes one packet to each session the acceptor currently
 * manages.
 */
package com.selletec.socket;

import com.selletec.socket.config.Config;
import com.selletec.socket.entity.MsgPacket;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Map;

import org.apache.mina.core.service.IoHandler;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.logging.LoggingFilter;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;

public class Acceptor {

	private int mPort = 0;
	private NioSocketAcceptor mAcceptor;
	
	public Acceptor(int port) {
		this.mPort = port;
		
		mAcceptor = new NioSocketAcceptor();
		// The codec goes first so the logger after it sees decoded MsgPacket objects on receive,
		// and sees them before encoding on send.
		mAcceptor.getFilterChain().addLast("codec", new ProtocolCodecFilter(new MsgProtocolCodecFactory()));
		
		LoggingFilter loggingFilter = new LoggingFilter();
		loggingFilter.setMessageReceivedLogLevel(Config.LOG_LEVEL);
		loggingFilter.setMessageSentLogLevel(Config.LOG_LEVEL);
		mAcceptor.getFilterChain().addLast("logger", loggingFilter);

		mAcceptor.getSessionConfig().setReceiveBufferSize(Config.SERVER_RECV_BUFF_SIZE);
		
		/** 设置服务器会话的空闲时间为  s*/
		mAcceptor.getSessionConfig().setBothIdleTime(Config.IDLE_TIME);
	}

	public void setHandler(IoHandler hander) {
		mAcceptor.setHandler(hander);
	}

	public NioSocketAcceptor getAcceptor() {
		return mAcceptor;
	}
	
	public void start() throws IOException {
		// Binds on all local addresses; a port of 0 lets the system choose one.
		mAcceptor.bind(new InetSocketAddress(mPort));
	}
	
	public void broadcast(MsgPacket msgPacket) {
		// Each write is queued asynchronously, and its result is neither awaited nor checked.
		Map<Long, IoSession> sessionMap = getAcceptor().getManagedSessions();
		for (Long id : sessionMap.keySet()) {
			IoSession session = sessionMap.get(id);
			session.write(msgPacket);
		}
	}

}
