/*
 * Holds one static Snackbar field and no methods.
 */
package com.selletec.user.utils;

import android.support.design.widget.Snackbar;

/**
 * Snackbar提示
 */

public class SnackbarUtil {

    private static Snackbar mSnackbar;

}
