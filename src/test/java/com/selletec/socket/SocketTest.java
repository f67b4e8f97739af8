/*
 * Runs a real Acceptor server and Connector clients on loopback and checks their traffic through
 * handlers that drop each received packet into a blocking queue; the server's handler also answers
 * each packet with 收到 plus its text. Each test takes a fresh free port, and the acceptors and
 * connectors it creates are recorded so dispose can release them afterwards. Tests cover a round
 * trip, broadcast, closing and reconnecting, PacketQueue's ordering and pausing, and
 * KeepAliveThread's reconnecting and quitting.
 */
package com.selletec.socket;

import com.selletec.socket.config.Flags;
import com.selletec.socket.core.KeepAliveThread;
import com.selletec.socket.core.PacketQueue;
import com.selletec.socket.entity.MsgPacket;
import com.selletec.socket.handler.AbstractIoHandler;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.BooleanSupplier;

import org.apache.mina.core.session.IoSession;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;

/** Acceptor, Connector, PacketQueue and KeepAliveThread over loopback (Robolectric for android.util.Log). */
@RunWith(RobolectricTestRunner.class)
public class SocketTest {

    private static final String HOST = "127.0.0.1";
    private int port;
    private final List<Acceptor> acceptors = new ArrayList<Acceptor>();
    private final List<Connector> connectors = new ArrayList<Connector>();
    private final BlockingQueue<MsgPacket> serverGot = new LinkedBlockingQueue<MsgPacket>();

    @Before
    public void freePort() throws IOException {
        // Binding port 0 makes the system choose a free port; the socket is closed at once so the
        // Acceptor can bind it.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
    }

    @After
    public void dispose() {
        // Releasing every connector and acceptor keeps one test's sockets from reaching into the
        // next.
        for (Connector c : connectors) c.mConnector.dispose();
        for (Acceptor a : acceptors) a.getAcceptor().dispose();
    }

    private static AbstractIoHandler collect(final BlockingQueue<MsgPacket> got, final boolean reply) {
        return new AbstractIoHandler() {
            @Override
            public void messageReceived(IoSession session, Object message) {
                MsgPacket p = (MsgPacket) message;
                got.add(p);
                if (reply) session.write(new MsgPacket(Flags.s2cPUSH_SIJI_OTHERS, "收到" + p.getMsg()));
            }
        };
    }

    private Acceptor startServer() throws IOException {
        Acceptor a = new Acceptor(port);
        // Address reuse lets a new server bind a port that a disposed one just used, as the
        // reconnect test needs.
        a.getAcceptor().setReuseAddress(true);
        a.setHandler(collect(serverGot, true));
        acceptors.add(a);
        a.start();
        return a;
    }

    private Connector connector(Connector c, BlockingQueue<MsgPacket> got) {
        c.setHandler(collect(got, false));
        connectors.add(c);
        return c;
    }

    private Connector connector(BlockingQueue<MsgPacket> got) {
        return connector(new Connector(HOST, port), got);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls every 20 ms for up to 250 tries, about five seconds, then asserts the condition.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) Thread.sleep(20);
        assertTrue(condition.getAsBoolean());
    }

    private static MsgPacket packet(String msg, MsgPacket.Priority priority) {
        MsgPacket p = new MsgPacket(Flags.c2sUSER_PUSH_OTHERS, msg);
        p.setPriority(priority);
        return p;
    }

    @Test
    public void acceptorAndConnectorExchangePackets() throws Exception {
        startServer();
        BlockingQueue<MsgPacket> got = new LinkedBlockingQueue<MsgPacket>();
        Connector c = connector(got);
        assertTrue(c.connect());
        assertTrue(c.writeAwait(new MsgPacket(Flags.c2sUSER_PUSH_OTHERS, "叫车")));
        // Each poll waits up to five seconds, so a lost packet fails the test instead of hanging
        // it.
        MsgPacket in = serverGot.poll(5, SECONDS);
        assertEquals(Flags.c2sUSER_PUSH_OTHERS, in.getFlag());
        assertEquals("叫车", in.getMsg());
        MsgPacket back = got.poll(5, SECONDS);
        assertEquals(Flags.s2cPUSH_SIJI_OTHERS, back.getFlag());
        assertEquals("收到叫车", back.getMsg());
    }

    @Test
    public void broadcastReachesEverySession() throws Exception {
        final Acceptor a = startServer();
        BlockingQueue<MsgPacket> got1 = new LinkedBlockingQueue<MsgPacket>();
        BlockingQueue<MsgPacket> got2 = new LinkedBlockingQueue<MsgPacket>();
        assertTrue(connector(got1).connect());
        assertTrue(connector(got2).connect());
        // Broadcasting only after the server manages both sessions keeps it from missing one that
        // the client side already sees as connected.
        waitFor(() -> a.getAcceptor().getManagedSessionCount() == 2);
        a.broadcast(new MsgPacket(Flags.s2cPUSH_SIJI_OTHERS, "通知"));
        assertEquals("通知", got1.poll(5, SECONDS).getMsg());
        assertEquals("通知", got2.poll(5, SECONDS).getMsg());
    }

    @Test
    public void connectorWritesClosesAndReconnectsWhenServerIsBack() throws Exception {
        Acceptor a = startServer();
        final Connector c = connector(new LinkedBlockingQueue<MsgPacket>());
        assertTrue(c.connect());
        c.write(new MsgPacket(Flags.c2sUSER_PUSH_OTHERS, "一"));
        assertEquals("一", serverGot.poll(5, SECONDS).getMsg());
        c.close();
        // The close is waited out because the same Connector must then connect again.
        waitFor(c::isDisconnected);
        assertTrue(c.connect());
        // Disposing the server drops the client's session; with no server, connect must return
        // false, and once a new server starts on the same port the same Connector connects and
        // writes again.
        a.getAcceptor().dispose();
        waitFor(c::isDisconnected);
        assertFalse(c.connect());
        startServer();
        assertTrue(c.connect());
        assertTrue(c.writeAwait(new MsgPacket(Flags.c2sUSER_PUSH_OTHERS, "二")));
        assertEquals("二", serverGot.poll(5, SECONDS).getMsg());
    }

    @Test
    public void packetQueueSendsHigherFirstRetriesAndPauses() throws Exception {
        startServer();
        final CountDownLatch gate = new CountDownLatch(1);
        final BlockingQueue<String> tries = new LinkedBlockingQueue<String>();
        final int[] fails = {1};
        // writeAwait is wrapped to record each attempt, hold it at the gate until the test opens
        // it, and report failure without sending on the first call, as the one-element counter
        // starts at 1 and drops on each call.
        Connector c = connector(new Connector(HOST, port) {
            @Override
            public boolean writeAwait(MsgPacket p) {
                tries.add(p.getMsg());
                try {
                    gate.await(5, SECONDS);
                } catch (InterruptedException e) {
                    return false;
                }
                return fails[0]-- <= 0 && super.writeAwait(p);
            }
        }, new LinkedBlockingQueue<MsgPacket>());
        PacketQueue q = new PacketQueue(c);
        q.start();
        try {
            // The first packet is taken and held at the gate, so the next two wait in the queue.
            q.add(packet("先", MsgPacket.Priority.NORMAL));
            assertEquals("先", tries.poll(5, SECONDS));
            q.add(packet("低", MsgPacket.Priority.LOW));
            q.add(packet("高", MsgPacket.Priority.HIGH));
            q.pause();
            gate.countDown();
            assertEquals("先", serverGot.poll(5, SECONDS).getMsg());
            // While paused the queue delivers nothing more within 300 ms, though two packets wait.
            assertNull(serverGot.poll(300, MILLISECONDS));
            q.resume();
            // After resume HIGH goes before LOW, although LOW was added first.
            assertEquals("高", serverGot.poll(5, SECONDS).getMsg());
            assertEquals("低", serverGot.poll(5, SECONDS).getMsg());
            // "先" failed once and was tried again
            assertEquals(Arrays.asList("先", "高", "低"), new ArrayList<String>(tries));
        } finally {
            // Stopping in finally keeps the queue's thread from outliving a failed test.
            q.stop();
        }
    }

    @Test
    public void keepAliveReconnectsEachCycleUntilQuit() throws Exception {
        startServer();
        final Connector c = connector(new LinkedBlockingQueue<MsgPacket>());
        KeepAliveThread k = new KeepAliveThread(c, 50);
        k.start();
        try {
            waitFor(c::isConnected);
            // The first session is kept so the wait below can tell a new connection from the old
            // one.
            final IoSession first = c.mSession;
            c.close();
            waitFor(() -> c.isConnected() && c.mSession != first);
            k.quit();
            // After quit the thread must end within the two-second join.
            k.join(2000);
            assertFalse(k.isAlive());
        } finally {
            // Quitting again in finally keeps a failed assertion from leaving the thread running.
            k.quit();
        }
    }

    @Test
    public void keepAliveGoesOnWhenResumedBeforeItWaits() throws Exception {
        startServer();
        final Connector c = connector(new LinkedBlockingQueue<MsgPacket>());
        final KeepAliveThread k = new KeepAliveThread(c, 50);
        // mPauseLock is private, so reflection fetches the object to lock.
        Field lock = KeepAliveThread.class.getDeclaredField("mPauseLock");
        lock.setAccessible(true);
        try {
            // holding the pause lock stops the thread between its pause check and its wait
            synchronized (lock.get(k)) {
                // Java monitors are reentrant, so pauseTask and resumeTask run here without
                // blocking even if they lock the same object.
                k.pauseTask();
                k.start();
                // BLOCKED shows the thread has reached the lock the test holds, so resumeTask
                // comes before it can wait.
                waitFor(() -> k.getState() == Thread.State.BLOCKED);
                k.resumeTask();
            }
            // Connecting shows the thread went on instead of waiting for a resume it had already
            // missed.
            waitFor(c::isConnected);
        } finally {
            k.quit();
        }
    }
}
