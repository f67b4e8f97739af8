/*
 * Supplies MINA filter chains with one encoder and one decoder, both built once with the default
 * charset. Every session receives these same two instances.
 */
package com.selletec.socket;

import java.nio.charset.Charset;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFactory;
import org.apache.mina.filter.codec.ProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolEncoder;

/**
 * Encodes and decodes MsgPackets in the default charset, the one MsgPacket counts its length in.
 */
public class MsgProtocolCodecFactory implements ProtocolCodecFactory {

	private final Charset charset = Charset.defaultCharset();
	/**
	 * Encoder and decoder take the same charset, so text is read back exactly as it was written.
	 */
	private final MsgProtocolEncoder encoder = new MsgProtocolEncoder(charset);
	private final MsgProtocolDecoder decoder = new MsgProtocolDecoder(charset);

	@Override
	public ProtocolEncoder getEncoder(IoSession session) throws Exception {
		// The session argument does not change the result; each call returns the same object.
		return encoder;
	}

	@Override
	public ProtocolDecoder getDecoder(IoSession session) throws Exception {
		return decoder;
	}

}
