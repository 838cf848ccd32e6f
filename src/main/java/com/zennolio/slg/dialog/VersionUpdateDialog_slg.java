/*
 * Shows an update prompt whose text, download address and update type come from the fragment
 * arguments under the four key constants. The confirm button calls openBrowser, which first shows
 * a follow-up dialog chosen by the update type, then starts XxDownLoadService with the download
 * address and type as extras; after that the prompt dismisses itself. A clickable note opens the
 * same address in a browser instead. For update type "3" the close and cancel controls are hidden,
 * so confirm is the only way out.
 */
package com.zennolio.slg.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennolio.gamesdk.callback.ClickCallback;
import com.zennolio.gamesdk.dialog.BaseDialogFragment;
import com.zennolio.gamesdk.utils.DialogManager;
import com.zennolio.gamesdk.utils.XxUtils;
import com.zennolio.gamesdk.versionupdate.service.XxDownLoadService;

public class VersionUpdateDialog_slg extends BaseDialogFragment {

    private TextView xinxin_tv_version_upgrade;
    private TextView xinxin_tv_version_note;
    private Button xinxin_tv_confirm;
    private ImageView xinxin_iv_close_dia;
    /**
     * Argument keys: initView and openBrowser read each value with getString and compare the
     * update type directly, so callers must supply all of them as strings.
     */
    public static final String UPDATETIP = "UpdateTip";
    public static final String UPDATETYPE = "UpdateType";
    public static final String VERSIONNAME = "versionName";
    public static final String DOWNLOADPATH = "downloadPath";
    private Button xinxin_tv_cancel;

    /**
     * 获取布局名
     * @return 布局名
     */
    @Override
    public String getLayoutId() {
        return "slg_xinxin_dialog_versionupdate";
    }

    /**
     * 初始化view,获取控件
     * @param view view
     */
    @Override
    public void initView(View view) {
        // Back presses and outside touches do not dismiss the prompt, so it closes only through
        // its own controls.
        setCancelable(false);
        xinxin_tv_version_upgrade = view.findViewById(XxUtils.addRInfo("id","xinxin_tv_version_upgrade"));
        xinxin_tv_version_note = view.findViewById(XxUtils.addRInfo("id","xinxin_tv_version_note"));
        xinxin_tv_version_upgrade.setText(getArguments().getString(UPDATETIP));
        try {
            SpannableString ss = new SpannableString("注意:部分机型如无法下载,请点击此链接到浏览器下载");
            // Characters 16 to 18 of the note, the three characters 此链接, become the link. Editing
            // the text means recomputing these offsets, or setSpan throws and the catch below only
            // logs it.
            ss.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setData(Uri.parse(getArguments().getString(DOWNLOADPATH)));
                    mContext.startActivity(intent);
                }
            }, 16, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            xinxin_tv_version_note.setText(ss);
            // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpan,
            // so the link would not react.
            xinxin_tv_version_note.setMovementMethod(LinkMovementMethod.getInstance());
        } catch (Exception e) {
            Log.e("xinxin",e.getMessage());
            e.printStackTrace();
        }

        xinxin_tv_confirm = view.findViewById(XxUtils.addRInfo("id","xinxin_tv_confirm"));
        xinxin_tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBrowser();
                // dismissAllowingStateLoss lets the prompt close even after the host state has
                // been saved, where plain dismiss would throw.
                dismissAllowingStateLoss();
            }
        });
        xinxin_tv_cancel = view.findViewById(XxUtils.addRInfo("id","xinxin_tv_cancel"));
        xinxin_tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissAllowingStateLoss();
            }
        });
        xinxin_iv_close_dia = view.findViewById(XxUtils.addRInfo("id","xinxin_iv_close_dia"));
        xinxin_iv_close_dia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissAllowingStateLoss();
            }
        });
        // Type "3" removes both the close icon and the cancel button. Together with
        // setCancelable(false) above, confirm is the only remaining exit.
        if(getArguments().getString(UPDATETYPE).equals("3")){
            xinxin_iv_close_dia.setVisibility(View.GONE);
            xinxin_tv_cancel.setVisibility(View.GONE);
        }

    }

    /**
     * 启动下载服务进行下载
     */
    public void openBrowser() {
        // The follow-up dialog appears before the service starts: type "3" gets a non-cancelable
        // loading dialog, type "2" a tip dialog, and any other type none.
        if(getArguments().getString(UPDATETYPE).equals("3")){
            showDialogForLoading(mContext,"正在更新，请稍等，状态栏可查看更新进度",false);
        }else if(getArguments().getString(UPDATETYPE).equals("2")){
            showTipDialog(mContext);
        }
        Intent intent = new Intent(mContext, XxDownLoadService.class);
        // The download address goes to the service under the extra name downloadTaskId, not under
        // the downloadPath key.
        intent.putExtra("downloadTaskId", getArguments().getString(DOWNLOADPATH));
        intent.putExtra("downloadTaskType", getArguments().getString(UPDATETYPE));
        mContext.startService(intent);
    }

    //弹框告知用户更新包正在后台下载及查看进度的位置
    private void showTipDialog(Activity activity) {
        // Both callbacks are empty, so neither button triggers any further action from this class.
        DialogManager.getInstance().showCommonDialog(activity, "温馨提示", "亲爱的玩家:\n您好\n游戏更新包正下载中，您可在浏览器的下载管理或顶部状态栏中查看下载进度。下载完成后，点击安装包安装即可。", true, false, false,new ClickCallback() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {

            }
        });
    }

    private void showDialogForLoading(Activity activity, String msgInfo,boolean cancelable) {
        // A null activity means no loading dialog is shown and no error is raised.
        if (activity == null) {
            return;
        }
        View view = LayoutInflater.from(activity).inflate(XxUtils.addRInfo(activity,"layout",  "xinxin_dialog_loading"), null);
        TextView tv_loadview_msg = view.findViewById(XxUtils.addRInfo(activity,"id",  "tv_loadview_msg"));
        tv_loadview_msg.setText(msgInfo);
        // No reference to this dialog is kept, so nothing in this class can dismiss it later.
        Dialog loadingDialog = new Dialog(activity, XxUtils.addRInfo(activity,"style", "tw_CustomDialog"));
        loadingDialog.setCancelable(cancelable);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        loadingDialog.show();
    }
}
