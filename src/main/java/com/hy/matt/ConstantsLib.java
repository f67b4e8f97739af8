/*
 * Shared constants: one switch for logging, plus integer codes for a network error, a successful
 * request and a failed request.
 */
package com.hy.matt;

public class ConstantsLib {

    public static final boolean LOG_ENABLE = false;

    public static final int NETWORK_ERROR = 404;
    public static final int REQUEST_SUCCESS = 200;
    public static final int REQUEST_ERROR = -1;

}
