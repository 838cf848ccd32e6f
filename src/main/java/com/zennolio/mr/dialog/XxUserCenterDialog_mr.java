/*
 * A dialog fragment that shows the signed-in user's name, UID and the app version, and sends taps
 * on its icons to other dialogs or to a logout. initView finds each view by resource name through
 * XxUtils.addRInfo, fills the labels from XXSDK's current user, and sets this fragment as click
 * listener on five views. It also registers the fragment on the EventBus, and onDestroyView
 * unregisters it, so the two calls pair up over the view's lifetime. A password change or account
 * upgrade event closes the dialog.
 */
package com.zennolio.mr.dialog;

import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennolio.game.sdk.XXSDK;
import com.zennolio.game.sdk.connect.XxConnectSDK;
import com.zennolio.game.sdk.plugin.XinxinUser;
import com.zennolio.gamesdk.base.CommonFunctionUtils;
import com.zennolio.gamesdk.dialog.BaseDialogFragment;
import com.zennolio.gamesdk.dialog.GiftBagDialog;
import com.zennolio.gamesdk.dialog.XxAccountDialog;
import com.zennolio.gamesdk.dialog.XxContactCustomerServicesDialog;
import com.zennolio.gamesdk.dialog.callback.LogOutListern;
import com.zennolio.gamesdk.net.http.CallBackAdapter;
import com.zennolio.gamesdk.net.http.XxHttpUtils;
import com.zennolio.gamesdk.net.model.LoginReturn;
import com.zennolio.gamesdk.statistics.util.ToastUtils;
import com.zennolio.gamesdk.utils.SPUtils;
import com.zennolio.gamesdk.utils.XxUtils;
import com.zennolio.gamesdk.widget.XxLoadingDialog;
import com.zennolio.logreport.DataReportUtils;
import com.zennolio.mobile.dmcq.BuildConfig;
import com.zennolio.mobile.eventbus.AccountUpgradeEvent;
import com.zennolio.mobile.eventbus.ChangePasswordEvent;
import com.zennolio.mobile.eventbus.event.EventBus;

public class XxUserCenterDialog_mr extends BaseDialogFragment implements View.OnClickListener {
    private TextView mr_xinxin_user_name;
    private TextView mr_xinxin_user_id;

    private ImageView xinxin_iv_close_dia;

    private TextView mr_xinxin_tv_version;

    /**
     * 账号管理
     */
    private ImageView mr_xinxin_account;

    /**
     * 礼包码
     */
    private ImageView mr_xinxin_gift;

    /**
     * 联系客服
     */
    private ImageView mr_xinxin_kefu;

    /**
     * 退出登录
     */
    private ImageView mr_xinxin_logout;

    @Override
    public String getLayoutId() {
        return "mr_xinxin_dialog_account_center";
    }

    @Override
    public void initView(View view) {
        // Registration here is undone in onDestroyView, so the onEvent handlers only run while
        // this view exists.
        EventBus.getDefault().register(this);
        xinxin_iv_close_dia = view.findViewById(XxUtils.addRInfo("id", "xinxin_iv_close_dia"));
        xinxin_iv_close_dia.setOnClickListener(this);

        mr_xinxin_user_name = view.findViewById(XxUtils.addRInfo("id", "mr_xinxin_user_name"));
        mr_xinxin_user_id = view.findViewById(XxUtils.addRInfo("id", "mr_xinxin_user_id"));
        mr_xinxin_tv_version = view.findViewById(XxUtils.addRInfo("id", "mr_xinxin_tv_version"));
        String xxnickname = "";
        String xxuid = "";
        // Both labels stay blank unless there is a user with a non-empty username; with no user
        // the ID label reads just "UID:".
        if (XXSDK.getInstance().getUser() != null && !TextUtils.isEmpty(XXSDK.getInstance().getUser().getUsername())) {
            xxnickname = XXSDK.getInstance().getUser().getUsername();
            // Appending to "" turns the user ID into text, e.g. 1024 becomes "1024" and the label
            // reads "UID:1024".
            xxuid += XXSDK.getInstance().getUser().getUserID();
        }
        mr_xinxin_user_name.setText(xxnickname);
        mr_xinxin_user_id.setText("UID:" + xxuid);
        mr_xinxin_tv_version.setText("版本:" + BuildConfig.VERSION_NAME);

        mr_xinxin_account = view.findViewById(XxUtils.addRInfo("id", "mr_xinxin_account"));
        mr_xinxin_gift = view.findViewById(XxUtils.addRInfo("id", "mr_xinxin_gift"));
        mr_xinxin_kefu = view.findViewById(XxUtils.addRInfo("id", "mr_xinxin_kefu"));
        mr_xinxin_logout = view.findViewById(XxUtils.addRInfo("id", "mr_xinxin_logout"));
        mr_xinxin_account.setOnClickListener(this);
        mr_xinxin_gift.setOnClickListener(this);
        mr_xinxin_kefu.setOnClickListener(this);
        mr_xinxin_logout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Views are matched by reference against the stored fields, so a view that matches none of
        // the branches does nothing.
        if (v == mr_xinxin_kefu) {
            DataReportUtils.getDefault().onIntervalReport("530");
            XxContactCustomerServicesDialog kefuDialog = new XxContactCustomerServicesDialog();
            kefuDialog.show(mContext.getFragmentManager(), "XxContactCustomerServicesDialog");
        } else if (v == mr_xinxin_account) {
            DataReportUtils.getDefault().onIntervalReport("190");
            XxAccountDialog accountDialog = new XxAccountDialog();
            // When the account dialog reports a logout, this dialog closes too, so it does not
            // keep showing the old user's details.
            accountDialog.setLogOutListern(new LogOutListern() {
                @Override
                public void logOut() {
                    dismissAllowingStateLoss();
                }
            });
            accountDialog.show(getFragmentManager(), "XxUserCenterDialog");
        } else if (v == mr_xinxin_gift) {
            DataReportUtils.getDefault().onIntervalReport("400");
            GiftBagDialog giftBagDialog = new GiftBagDialog();
            if (!giftBagDialog.isAdded() && !giftBagDialog.isVisible() && !giftBagDialog.isRemoving() && giftBagDialog.getTag() == null) {
                // The gift dialog is added through a transaction committed with state loss
                // allowed, so the tap still works after the activity has saved its state.
                FragmentTransaction transaction = mContext.getFragmentManager().beginTransaction();
                transaction.add(giftBagDialog, "xxGiftBagDialog");
                transaction.commitAllowingStateLoss();
            }
        } else if (v == xinxin_iv_close_dia) {
            dismissAllowingStateLoss();
        }
        //退出登录
        else if (v == mr_xinxin_logout) {
            // Only the isXinxin path contacts the server; the other path hands logout to
            // XinxinUser with no network check or loading dialog.
            if (XxConnectSDK.getInstance().isXinxin()) {
                // The network check comes before the loading dialog, so an offline tap only shows
                // a toast and leaves this dialog open.
                if (!CommonFunctionUtils.isNetWorkAvailable(mContext)) {
                    ToastUtils.toastShow(mContext, "网络错误");
                    return;
                }
                DataReportUtils.getDefault().onIntervalReport("370");
                XxLoadingDialog.showDialogForLoading(mContext, "正在注销", false);
                // The loading dialog shown above is cancelled in both callbacks; a new callback
                // path must cancel it too, or it stays on screen.
                XxHttpUtils.getInstance().postBASE_URL().addDo("unlogin").build()
                        .execute(new CallBackAdapter<LoginReturn>(LoginReturn.class) {
                            @Override
                            protected void onNext(LoginReturn lr) {
                                XxLoadingDialog.cancelDialogForLoading();
                                // On success, result code 8 goes to the SDK, the stored flags turn
                                // off auto login and mark the user as logged out, and then the
                                // dialog closes.
                                XXSDK.getInstance().onResult(8, "logout success");
                                SPUtils.put(mContext, "isautologin", false);
                                SPUtils.put(mContext, "islogout", true);
                                dismissAllowingStateLoss();
                            }

                            @Override
                            protected void onError(int code, String message) {
                                // On failure this dialog stays open and the server's message is
                                // shown as a toast.
                                XxLoadingDialog.cancelDialogForLoading();
                                ToastUtils.toastShow(mContext, message);
                            }
                        });
            } else {
                XinxinUser.getInstance().logout();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * Either account event closes the dialog with state loss allowed, so it can close even after
     * the activity has saved its state.
     */
    public void onEvent(ChangePasswordEvent event) {
        dismissAllowingStateLoss();
    }

    public void onEvent(AccountUpgradeEvent event) {
        dismissAllowingStateLoss();
    }
}
