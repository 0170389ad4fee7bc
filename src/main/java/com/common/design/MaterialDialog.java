/*
 * Wraps an AlertDialog.Builder so a single-choice list can decide on each click whether the dialog
 * closes. setTitle and setSingleChoiceItems forward to the platform builder and return this for
 * chaining, and show builds and displays the dialog.
 */
package com.common.design;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A list dialog with a title, built on android.app.AlertDialog.
 */
public class MaterialDialog {

    /**
     * Called with the position picked. Returning true closes the dialog; false keeps it open.
     */
    public interface OnClickListener {
        boolean onClick(DialogInterface dialog, int which);
    }

    public static class Builder {
        private final AlertDialog.Builder builder;

        public Builder(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        public Builder setTitle(CharSequence title) {
            builder.setTitle(title);
            return this;
        }

        /**
         * One radio row per item, the row at checkedItem marked.
         */
        public Builder setSingleChoiceItems(CharSequence[] items, int checkedItem, final OnClickListener listener) {
            builder.setSingleChoiceItems(items, checkedItem, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // A platform single-choice list keeps its dialog open on item clicks, so the
                    // dialog is dismissed here only when the listener returns true.
                    if (listener.onClick(dialog, which)) {
                        dialog.dismiss();
                    }
                }
            });
            return this;
        }

        public AlertDialog show() {
            // Returns the shown dialog so the caller can keep it and dismiss it later.
            return builder.show();
        }
    }
}
