/*
 * Two distinct single-bit integer flag constants, with values 0x01 and 0x02.
 */
package com.selletec.socket.config;

public class Flags {
    public static final int c2sUSER_PUSH_OTHERS = 0x01;
    public static final int s2cPUSH_SIJI_OTHERS = 0x02;
}
