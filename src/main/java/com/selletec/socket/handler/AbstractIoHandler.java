package com.selletec.socket.handler;

import org.apache.mina.core.service.IoHandlerAdapter;

/**
 * Base of the library's IoHandlers; subclasses override the events they use.
 */
public abstract class AbstractIoHandler extends IoHandlerAdapter {
}
