/*
 * Stand-in for androidx.appcompat's AlertDialog.Builder (no registry here serves the AAR): the
 * members the app calls, handed on to the platform AlertDialog.
 */
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;

public final class AlertDialog {
    private AlertDialog() {}

    public static final class Builder {
        private final android.app.AlertDialog.Builder builder;

        public Builder(Context context) {
            builder = new android.app.AlertDialog.Builder(context);
        }

        public Builder setTitle(CharSequence title) {
            builder.setTitle(title);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            builder.setMessage(message);
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(text, listener);
            return this;
        }

        /**
         * Returns the platform android.app.AlertDialog; the library's Builder.show returns an
         * androidx.appcompat AlertDialog.
         */
        public android.app.AlertDialog show() {
            return builder.show();
        }
    }
}
