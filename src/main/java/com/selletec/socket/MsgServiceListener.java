/*
 * Logs each MINA service and session lifecycle event through Debug and takes no other action.
 * Connector registers one instance on its NIO connector, passing itself in.
 */
package com.selletec.socket;

import org.apache.mina.core.service.IoService;
import org.apache.mina.core.service.IoServiceListener;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;

public class MsgServiceListener implements IoServiceListener {

	public static final String TAG = MsgServiceListener.class.getSimpleName();

	private Connector mConnector;

	/**
	 * Keeps the connector that registered this listener.
	 */
	public MsgServiceListener(Connector conn) {
		this.mConnector = conn;
	}

	@Override
	public void serviceActivated(IoService service) throws Exception {
		Debug.log(TAG, "serviceActivated");
	}

	@Override
	public void serviceIdle(IoService service, IdleStatus idleStatus)
			throws Exception {
		Debug.log(TAG, "serviceIdle");
	}

	@Override
	public void serviceDeactivated(IoService service) throws Exception {
		Debug.log(TAG, "serviceDeactivated");
	}

	@Override
	public void sessionCreated(IoSession session) throws Exception {
		Debug.log(TAG, "sessionCreated");
	}

	@Override
	public void sessionClosed(IoSession session) throws Exception {
		Debug.log(TAG, "sessionClosed");
	}

	@Override
	public void sessionDestroyed(IoSession session) throws Exception {
		Debug.log(TAG, "sessionDestroyed");
	}

}
