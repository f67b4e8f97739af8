/*
 * Writes each MsgPacket as a little-endian length field, a flag field and the message text in the
 * given charset, matching what MsgProtocolDecoder reads. Other message types produce no output.
 */
package com.selletec.socket;

import android.annotation.TargetApi;
import android.os.Build;

import com.selletec.socket.entity.MsgPacket;

import java.nio.ByteOrder;
import java.nio.charset.Charset;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolEncoderAdapter;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;

public class MsgProtocolEncoder extends ProtocolEncoderAdapter {

	private Charset charset = null;

	public MsgProtocolEncoder(Charset charset) {
		this.charset = charset;
	}

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	@Override
	public void encode(IoSession session, Object message,
			ProtocolEncoderOutput out) throws Exception {

		if (message instanceof MsgPacket) {
			MsgPacket msgPacket = (MsgPacket) message;

			// Auto-expand lets the buffer grow if the encoded text is longer than the packet's
			// reported size.
			IoBuffer buf = IoBuffer.allocate(msgPacket.getPacketLength());
			buf.order(ByteOrder.LITTLE_ENDIAN);
			buf.setAutoExpand(true);
			// The length field comes from the packet itself, not from the encoded byte count, so
			// the two must agree for the decoder to split frames correctly.
			buf.putInt(msgPacket.getLength());
			buf.putInt(msgPacket.getFlag());

			if (msgPacket.getMsg() != null) {
				buf.put(msgPacket.getMsg().getBytes(charset));
			}
			// Flip sets the limit to the bytes written and the position back to zero so MINA sends
			// exactly them.
			buf.flip();
			out.write(buf);
			out.flush();
			buf.free();
		}
	}

	@Override
	public void dispose(IoSession session) throws Exception {
		super.dispose(session);
	}

}
