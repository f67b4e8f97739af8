/*
 * Compile-time constants for the socket layer: the server endpoint, timeouts, buffer and message
 * size limits, and the logging level for the MINA logging filter.
 */
package com.selletec.socket.config;

import org.apache.mina.filter.logging.LogLevel;

public class Config {
    public static final String SERVER_HOST = "203.0.113.10";
    public static final int SERVER_PORT = 8888;

    public static final int CONNECT_TIMEOUT = 8000;
    public static final int IDLE_TIME = 10;
    public static final int CLIENT_RECV_BUFF_SIZE = 1024 * 1024;
    public static final int SERVER_RECV_BUFF_SIZE = 1024 * 1024;
    /**
     * All three size limits evaluate to 1024 * 1024 = 1,048,576.
     */
    public static final int MAX_MSG_LENGTH = 1024 * 1024;

    public static final LogLevel LOG_LEVEL = LogLevel.INFO;
}
