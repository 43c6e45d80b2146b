package com.brivaza.xtreme.media.player.utils;

import android.content.Context;
import android.widget.Button;

import com.brivaza.xtreme.media.player.R;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * SweetAlertDialog builders. Callers set the click listeners and call show(); a button with no
 * listener just closes the dialog.
 */
public class DialogFactory {
    /**
     * Asks for something (a permission, watching an ad): warning with confirm and cancel.
     */
    public static SweetAlertDialog getDialogRequestSomething(Context context, String title, String content) {
        return getDialogWithTwoButtons(context, SweetAlertDialog.WARNING_TYPE, title, content);
    }

    /**
     * A question with no title: warning with confirm and cancel.
     */
    public static SweetAlertDialog getDialogConfirm(Context context, String content) {
        return getDialogWithTwoButtons(context, SweetAlertDialog.WARNING_TYPE, null, content);
    }

    public static SweetAlertDialog getDialogError(Context context, String content) {
        SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);
        dialog.setContentText(content);
        dialog.setConfirmText(context.getString(R.string.confirm_text));
        dialog.showCancelButton(false);
        return dialog;
    }

    /**
     * Not cancelable by back or outside taps; the caller sets the cancel button's text and listener.
     */
    public static SweetAlertDialog getDialogProgress(Context context, String title) {
        SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        dialog.setTitleText(title);
        dialog.setCancelText(context.getString(R.string.cancel_text));
        dialog.showCancelButton(true);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public static SweetAlertDialog getDialogRequestRating(Context context, String title, String content) {
        return getDialogWithTwoButtons(context, SweetAlertDialog.NORMAL_TYPE, title, content);
    }

    public static SweetAlertDialog getDialogDoSomething(Context context, String title, String content) {
        return getDialogWithTwoButtons(context, SweetAlertDialog.WARNING_TYPE, title, content);
    }

    /**
     * The buttons exist only once the dialog is shown, so call this from its show listener.
     */
    public static void setColorButton(Context context, SweetAlertDialog dialog) {
        if (dialog == null)
            return;
        Button confirm = dialog.getButton(SweetAlertDialog.BUTTON_CONFIRM);
        if (confirm != null)
            confirm.setBackgroundColor(ColorUtils.getColor(context, R.color.colorBlueLight));
        Button cancel = dialog.getButton(SweetAlertDialog.BUTTON_CANCEL);
        if (cancel != null)
            cancel.setBackgroundColor(ColorUtils.getColor(context, R.color.redTotally));
    }

    private static SweetAlertDialog getDialogWithTwoButtons(Context context, int type, String title, String content) {
        SweetAlertDialog dialog = new SweetAlertDialog(context, type);
        if (title != null)
            dialog.setTitleText(title);
        dialog.setContentText(content);
        dialog.setConfirmText(context.getString(R.string.confirm_text));
        dialog.setCancelText(context.getString(R.string.cancel_text));
        dialog.showCancelButton(true);
        return dialog;
    }
}
