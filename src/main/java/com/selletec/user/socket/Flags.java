/*
 * Defines two integer flag constants, C2S_WAIT_ORDER and S2C_WAIT_ORDER, for static use.
 */
package com.selletec.user.socket;

public class Flags {

	public static final int C2S_WAIT_ORDER = 1002;
	public static final int S2C_WAIT_ORDER = 2002;
}
