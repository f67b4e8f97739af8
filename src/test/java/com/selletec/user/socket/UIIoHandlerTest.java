/*
 * Checks that UIIoHandler, built on an Activity, takes session-created, message and exception
 * events raised on another thread and runs its ui* callbacks for them later on the main looper, in
 * the order they were raised.
 */
package com.selletec.user.socket;

import android.app.Activity;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.apache.mina.core.session.DummySession;
import org.apache.mina.core.session.IoSession;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UIIoHandlerTest {

    @Test
    public void deliversEventsOnUiThread() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> events = new ArrayList<String>();
        final UIIoHandler handler = new UIIoHandler(activity) {
            private void add(String event) {
                // Records each event together with whether it ran on the main looper, so each
                // "true" in the expected text proves the thread.
                events.add(event + (Looper.myLooper() == Looper.getMainLooper()));
            }

            @Override
            public void uiSessionCreated(IoSession session) {
                add("created ");
            }

            @Override
            public void uiExceptionCaught(IoSession session, Throwable throwable) {
                add(throwable.getMessage() + " ");
            }

            @Override
            public void uiMessageReceived(IoSession session, Object message) {
                add(message + " ");
            }
        };
        // DummySession is MINA's in-memory session, so no network connection is needed.
        final IoSession session = new DummySession();
        Thread io = new Thread(() -> {
            try {
                handler.sessionCreated(session);
                handler.messageReceived(session, "消息");
                handler.exceptionCaught(session, new Exception("断开"));
            } catch (Exception e) {
                // Checked exceptions from the handler methods are rethrown unchecked, because a
                // Runnable cannot throw them.
                throw new RuntimeException(e);
            }
        });
        io.start();
        io.join(5000);
        // Nothing is recorded yet: the callbacks wait on the main looper, which has not run.
        assertTrue(events.isEmpty());
        // Running the main looper's pending tasks yields the three events in call order, each on
        // the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[created true, 消息 true, 断开 true]", events.toString());
    }
}
