/*
 * Shows a loading dialog with a message and keeps it in a single static field, so that a later
 * call can dismiss it. Showing a second dialog overwrites the field, and only the newest dialog
 * can then be dismissed.
 */
package com.zennolio.gamesdk.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.zennolio.gamesdk.utils.XxUtils;

/** As VersionUpdateDialog_slg builds it, kept to be cancelled. */
public class XxLoadingDialog {
    private static Dialog loadingDialog;

    public static void showDialogForLoading(Activity activity, String msgInfo, boolean cancelable) {
        View view = View.inflate(activity, XxUtils.addRInfo("layout", "xinxin_dialog_loading"), null);
        ((TextView) view.findViewById(XxUtils.addRInfo("id", "tv_loadview_msg"))).setText(msgInfo);
        loadingDialog = new Dialog(activity, XxUtils.addRInfo("style", "tw_CustomDialog"));
        loadingDialog.setCancelable(cancelable);
        // A touch outside never closes it; the back key closes it only when cancelable is true.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setContentView(view);
        loadingDialog.show();
    }

    public static void cancelDialogForLoading() {
        loadingDialog.dismiss();
    }
}
