/*
 * Tests the socket codec without a connection: the encoder's bytes are compared with a hand-built
 * packet, and the decoder is fed whole, split and invalid packets through a ProtocolCodecSession
 * whose output queues hold the results. JUnit makes a fresh instance per test, so each test gets
 * its own factory and session. Further tests cover MsgPacket's length fields and priority order.
 */
package com.selletec.socket;

import com.selletec.socket.config.Config;
import com.selletec.socket.config.Flags;
import com.selletec.socket.entity.MsgPacket;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.PriorityQueue;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.service.DefaultTransportMetadata;
import org.apache.mina.filter.codec.ProtocolCodecSession;
import org.apache.mina.filter.codec.ProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolDecoderException;
import org.apache.mina.transport.socket.SocketSessionConfig;
import org.junit.Test;

import static org.junit.Assert.*;

public class MsgCodecTest {

    private final MsgProtocolCodecFactory factory = new MsgProtocolCodecFactory();
    private final ProtocolCodecSession session = new ProtocolCodecSession();

    private static byte[] wire(int length, int flag, String text) {
        byte[] t = text.getBytes(StandardCharsets.UTF_8);
        // A head of two little-endian ints, length then flag, followed by the UTF-8 text; length
        // is passed separately so tests can send values that disagree with the text.
        return ByteBuffer.allocate(8 + t.length).order(ByteOrder.LITTLE_ENDIAN)
                .putInt(length).putInt(flag).put(t).array();
    }

    /** The decoder of a TCP session: reads may split packets. */
    private ProtocolDecoder tcpDecoder() throws Exception {
        // The fourth argument, fragmentation, is true, as for a socket stream where one read may
        // hold only part of a packet.
        session.setTransportMetadata(new DefaultTransportMetadata("nio", "socket", false, true,
                InetSocketAddress.class, SocketSessionConfig.class, Object.class));
        return factory.getDecoder(session);
    }

    @Test
    public void encodesLengthAndFlagLittleEndianThenText() throws Exception {
        factory.getEncoder(session).encode(session,
                new MsgPacket(Flags.s2cPUSH_SIJI_OTHERS, "叫车"), session.getEncoderOutput());
        // The test expects the whole packet in the first buffer.
        IoBuffer buf = (IoBuffer) session.getEncoderOutputQueue().poll();
        byte[] b = new byte[buf.remaining()];
        buf.get(b);
        assertArrayEquals(wire(6, Flags.s2cPUSH_SIJI_OTHERS, "叫车"), b);
    }

    @Test
    public void joinsPacketSplitAcrossReads() throws Exception {
        // 14 bytes: 8 of head and 6 of text, two three-byte UTF-8 characters; the reads cover
        // bytes 0-4, 5-9 and 10-13.
        byte[] b = wire(6, Flags.c2sUSER_PUSH_OTHERS, "你好");
        ProtocolDecoder decoder = tcpDecoder();
        // the head split after 5 bytes, the text inside a character
        decoder.decode(session, IoBuffer.wrap(b, 0, 5), session.getDecoderOutput());
        decoder.decode(session, IoBuffer.wrap(b, 5, 5), session.getDecoderOutput());
        assertTrue(session.getDecoderOutputQueue().isEmpty());
        decoder.decode(session, IoBuffer.wrap(b, 10, 4), session.getDecoderOutput());
        MsgPacket p = (MsgPacket) session.getDecoderOutputQueue().poll();
        assertEquals(Flags.c2sUSER_PUSH_OTHERS, p.getFlag());
        assertEquals("你好", p.getMsg());
    }

    @Test
    public void emptyMessageIsWholeAtItsHead() throws Exception {
        ProtocolDecoder decoder = tcpDecoder();
        // A zero-length packet is only its 8-byte head, so it must come out at once; the next
        // packet then shows no leftover state.
        decoder.decode(session, IoBuffer.wrap(wire(0, 1, "")), session.getDecoderOutput());
        assertEquals("", ((MsgPacket) session.getDecoderOutputQueue().poll()).getMsg());
        decoder.decode(session, IoBuffer.wrap(wire(1, 2, "a")), session.getDecoderOutput());
        assertEquals(2, ((MsgPacket) session.getDecoderOutputQueue().poll()).getFlag());
    }

    @Test(expected = ProtocolDecoderException.class)
    public void refusesNegativeLength() throws Exception {
        // Uses the session's default transport metadata, not the stream one.
        factory.getDecoder(session).decode(session, IoBuffer.wrap(wire(-1, 1, "")),
                session.getDecoderOutput());
    }

    @Test(expected = ProtocolDecoderException.class)
    public void refusesLengthPastTheMaximum() throws Exception {
        // The packet has a head and no body, so the decoder must refuse from the length alone
        // instead of waiting for more bytes.
        tcpDecoder().decode(session, IoBuffer.wrap(wire(Config.MAX_MSG_LENGTH + 1, 1, "")),
                session.getDecoderOutput());
    }

    @Test
    public void lengthCountsBytesAndPacketAddsHead() {
        MsgPacket p = new MsgPacket(0, "a你");
        // Length counts UTF-8 bytes, 1 for a and 3 for the other character; the packet adds the
        // 8-byte head.
        assertEquals(4, p.getLength());
        assertEquals(12, p.getPacketLength());
    }

    @Test
    public void higherPriorityComesFirst() {
        PriorityQueue<MsgPacket> q = new PriorityQueue<MsgPacket>();
        for (MsgPacket.Priority pr : MsgPacket.Priority.values()) {
            // Each packet's text is its priority's name, so the poll order reads back as text.
            MsgPacket p = new MsgPacket(0, pr.name());
            p.setPriority(pr);
            q.add(p);
        }
        StringBuilder order = new StringBuilder();
        while (!q.isEmpty()) order.append(q.poll().getMsg()).append(' ');
        assertEquals("IMMEDIATE HIGH NORMAL LOW ", order.toString());
    }
}
