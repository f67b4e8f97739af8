// Stand-in for de.mrapp's MaterialDialog, written from the app's callers (MyIntegralActivity, OrderDetailActivity), on android.app.AlertDialog.
package de.mrapp.android.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Builds a plain platform AlertDialog from string resource ids, leaving out the message and any
 * button whose id was never set (still 0), and hands each listener to the matching platform
 * button.
 */
public class MaterialDialog extends AlertDialog {

    protected MaterialDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private int message;
        private int positiveText;
        private int negativeText;
        private OnClickListener positiveListener;
        private OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(int messageId) {
            message = messageId;
            return this;
        }

        public Builder setPositiveButton(int textId, OnClickListener listener) {
            positiveText = textId;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, OnClickListener listener) {
            negativeText = textId;
            negativeListener = listener;
            return this;
        }

        public MaterialDialog create() {
            MaterialDialog dialog = new MaterialDialog(context);
            if (message != 0) {
                dialog.setMessage(context.getText(message));
            }
            if (positiveText != 0) {
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getText(positiveText), positiveListener);
            }
            if (negativeText != 0) {
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getText(negativeText), negativeListener);
            }
            return dialog;
        }
    }
}
