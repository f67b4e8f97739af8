/*
 * Turns incoming bytes into MsgPacket frames: a 4-byte little-endian length, a 4-byte flag, then
 * that many bytes of text in the chosen charset. A head read before its body arrives is kept as a
 * session attribute, so the next call resumes with just the body. The return value tells MINA's
 * cumulative decoder whether to call again on the remaining bytes or keep them and wait for more.
 */
package com.selletec.socket;

import com.selletec.socket.config.Config;
import com.selletec.socket.entity.MsgPacket;

import java.nio.ByteOrder;
import java.nio.charset.Charset;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.AttributeKey;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.CumulativeProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolDecoderException;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;

public class MsgProtocolDecoder extends CumulativeProtocolDecoder {

	private final AttributeKey UNCOMPLETED_MSG_PACKET = new AttributeKey(
			getClass(), "uncompleted-msg-pack");

	private Charset charset;

	public MsgProtocolDecoder(Charset charset) {
		this.charset = charset;
	}

	public MsgProtocolDecoder() {
		this(Charset.defaultCharset());
	}

	@Override
	protected boolean doDecode(IoSession session, IoBuffer ioBuffer,
			ProtocolDecoderOutput out) throws Exception {
		boolean finishedDecodeOneMsgPack = true;
		// Must match the encoder's byte order, or the length and flag fields would be read
		// scrambled.
		ioBuffer.order(ByteOrder.LITTLE_ENDIAN);

		MsgPacket msgPacket = (MsgPacket) session
				.getAttribute(UNCOMPLETED_MSG_PACKET);
		if (msgPacket == null) {
			//new packet, read the head (length and flag).
			if (ioBuffer.remaining() >= MsgPacket.MIN_BYTES) {
				int msgLength = ioBuffer.getInt();
				int msgFlag = ioBuffer.getInt();

				// Rejects a bad length before any body buffer of that size is allocated.
				if (msgLength < 0 || msgLength > Config.MAX_MSG_LENGTH) {
					throw new ProtocolDecoderException("invalid message length: " + msgLength);
				}

				msgPacket = new MsgPacket();
				msgPacket.setLength(msgLength);
				msgPacket.setFlag(msgFlag);

				// Saving the half-read packet lets a later call finish it without rereading the
				// head.
				session.setAttribute(UNCOMPLETED_MSG_PACKET, msgPacket);
			} else {
				finishedDecodeOneMsgPack = false;
			}
		}
		if (msgPacket != null) {
			//head exist. msg packet is not complete.
			if (ioBuffer.remaining() >= msgPacket.getLength()) {
				byte[] msgPack = new byte[msgPacket.getLength()];
				ioBuffer.get(msgPack);

				msgPacket.setMsg(new String(msgPack, charset));

				// Cleared before output so the next frame starts by reading a fresh head.
				session.removeAttribute(UNCOMPLETED_MSG_PACKET);
				out.write(msgPacket);
			} else {
				finishedDecodeOneMsgPack = false;
			}
		}

		return finishedDecodeOneMsgPack;
	}

}
