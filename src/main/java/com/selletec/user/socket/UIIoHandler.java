/*
 * Adapts a MINA IoHandler so that session creation, caught exceptions and received messages are
 * each posted to the given Activity's UI thread and passed to an abstract ui* method that a
 * subclass implements. The MINA callback returns as soon as the Runnable is queued, so the ui*
 * method runs later on the UI thread. Any exception a ui* method throws is printed and swallowed
 * there and never reaches MINA.
 */
package com.selletec.user.socket;

import android.app.Activity;

import com.selletec.socket.handler.AbstractIoHandler;

import org.apache.mina.core.session.IoSession;

public abstract class UIIoHandler extends AbstractIoHandler {

	/** activity */
	private Activity mActivity;

	/**
	 * IoHandler,带有activity，在UI线程中一部分操作
	 * 
	 * @param activity
	 */
	public UIIoHandler(Activity activity) {
		mActivity = activity;
	}

	@Override
	public void sessionCreated(final IoSession session) throws Exception {
		// session and message are final so the Runnable can still use them after the I/O thread
		// has moved on.
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					uiSessionCreated(session);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void exceptionCaught(final IoSession session,
			final Throwable throwable) throws Exception {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					uiExceptionCaught(session, throwable);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void messageReceived(final IoSession session, final Object message)
			throws Exception {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					uiMessageReceived(session, message);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public abstract void uiSessionCreated(IoSession session) throws Exception;

	public abstract void uiExceptionCaught(IoSession session, Throwable throwable)
			throws Exception;

	public abstract void uiMessageReceived(IoSession session, Object message)
			throws Exception;
}
