/*
 * Static helpers that show toasts, either short or long, from a string resource or from text. Both
 * error overloads end in longToast, so an error toast always stays up for the long duration and
 * falls back to R.string.err_generic when no message is given.
 */
package com.ixtania.lynx.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.ixtania.lynx.R;

public class AlertUtils {

    public static void shortToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void shortToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void longToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
    }

    public static void longToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Shows the throwable's message, or the generic error when it has none.
     */
    public static void showErrorToast(Context context, Throwable t) {
        showErrorToast(context, t != null ? t.getMessage() : null);
    }

    public static void showErrorToast(Context context, String message) {
        // TextUtils.isEmpty is true for both null and "", so a throwable with a null message or an
        // empty one shows the generic text.
        if (TextUtils.isEmpty(message))
            longToast(context, R.string.err_generic);
        else
            longToast(context, message);
    }
}
