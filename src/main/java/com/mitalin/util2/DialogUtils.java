/*
 * Builds and shows MaterialDialog dialogs and long toasts with centred text. Every public dialog
 * method feeds one private builder. That builder forwards button clicks and cancellation to an
 * optional DialogButtonListener, chooses between text content and a custom view, adds only
 * labelled buttons and applies any colours a DialogStyle sets. All dialog methods show the dialog
 * immediately, and all but showDialogNoReturn return it for later dismissal.
 */
package com.mitalin.util2;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mitalin.callbacks.DialogButtonListener;
import com.mitalin.util.NullSafeUtils;

public class DialogUtils {
    /**
     * Each button and the cancel listener call the callback only when it is non-null, so a null
     * callback makes clicks do nothing beyond the dialog's own handling.
     */
    private static MaterialDialog buildDialog(Context context, String title, String content, String positive, String negative, String neutral, DialogButtonListener callback, View view, DialogStyle style) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
            .onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    if (callback != null) callback.onPositive(dialog);
                }
            })
            .onNeutral(new MaterialDialog.SingleButtonCallback() {
                @Override public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    if (callback != null) callback.onNeutral(dialog);
                }
            })
            .onNegative(new MaterialDialog.SingleButtonCallback() {
                @Override public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    if (callback != null) callback.onNegative(dialog);
                }
            })
            .cancelListener(new DialogInterface.OnCancelListener() {
                @Override public void onCancel(DialogInterface dialog) {
                    if (callback != null) callback.onCancel();
                }
            })
            .title(title);

        // Text content is set only without a custom view, so content passed alongside a view is
        // dropped.
        if (view == null)     builder.content(content);

        // A button appears only when its label is non-null; showSimpleDialog passes only positive
        // and so gets one button.
        if (positive != null) builder.positiveText(positive);
        if (negative != null) builder.negativeText(negative);
        if (neutral != null)  builder.neutralText(neutral);
        // The false argument keeps the view from being wrapped in a scroll view.
        if (view != null)     builder.customView(view, false);

        // Each colour is applied separately, so a style may set any subset; unset fields keep the
        // builder's defaults.
        if (style != null && style.positiveColor != null) builder.positiveColor(style.positiveColor);
        if (style != null && style.negativeColor != null) builder.negativeColor(style.negativeColor);
        if (style != null && style.neutralColor  != null) builder.neutralColor(style.neutralColor);
        if (style != null && style.titleColor    != null) builder.titleColor(style.titleColor);
        if (style != null && style.contentColor  != null) builder.contentColor(style.contentColor);

        return builder.build();
    }

    /**
     * Centring happens only when the toast exposes a view containing the standard message
     * TextView; otherwise the toast shows with default alignment.
     */
    public static void showToast(Context context, String messages) {
        Toast toast = Toast.makeText(context, messages, Toast.LENGTH_LONG);
        NullSafeUtils.consumeIfPresent(toast.getView(), view -> {
            TextView message = view.findViewById(android.R.id.message);
            if(message != null)
                message.setGravity(Gravity.CENTER);
        });
        toast.show();
    }

    /**
     * Passes only the view, so the dialog has no title, text or buttons.
     */
    public static MaterialDialog showViewDialog(Context context, View view) {
        MaterialDialog dialog = DialogUtils
            .buildDialog(context, null, null, null, null, null, null, view, null);
        dialog.show();
        return dialog;
    }

    public static MaterialDialog showSimpleDialog(Context context, String title, String content, String positive, DialogButtonListener callback) {
        MaterialDialog dialog = DialogUtils
                .buildDialog(context, title, content, positive, null, null, callback, null, null);
        dialog.show();
        return dialog;
    }

    public static MaterialDialog showCustomViewDialog(Context context, String title, String content, String positive, String negative, String neutral, DialogButtonListener callback, View view) {
        MaterialDialog dialog = DialogUtils
            .buildDialog(context, title, content, positive, negative, neutral, callback, view, null);

        dialog.show();

        return dialog;
    }

    /**
     * The only public method that passes a DialogStyle.
     */
    public static MaterialDialog showStyledDialog(Context context, String title, String content, String positive, String negative, String neutral, DialogButtonListener callback, View view, DialogStyle style) {
        MaterialDialog dialog = DialogUtils
            .buildDialog(context, title, content, positive, negative, neutral, callback, view, style);

        dialog.show();

        return dialog;
    }

    /**
     * Same as showCustomViewDialog without a view, but the dialog is not returned.
     */
    public static void showDialogNoReturn(Context context, String title, String content, String positive, String negative, String neutral, DialogButtonListener callback) {
        DialogUtils.buildDialog(context, title, content, positive, negative, neutral, callback, null, null).show();
    }
}
