/*
 * Account dialog with close and logout buttons. Logout clears the stored user and reports code 8
 * to the game through XinxinUser, then notifies the listener set here and closes the dialog.
 */
package com.zennolio.gamesdk.dialog;

import android.view.View;

import com.zennolio.game.sdk.plugin.XinxinUser;
import com.zennolio.gamesdk.dialog.callback.LogOutListern;
import com.zennolio.gamesdk.utils.XxUtils;

public class XxAccountDialog extends BaseDialogFragment {
    private LogOutListern logOutListern;

    public void setLogOutListern(LogOutListern logOutListern) {
        this.logOutListern = logOutListern;
    }

    @Override
    public String getLayoutId() {
        return "xinxin_dialog_account";
    }

    @Override
    public void initView(View view) {
        view.findViewById(XxUtils.addRInfo("id", "xinxin_iv_close_dia")).setOnClickListener(v -> dismissAllowingStateLoss());
        view.findViewById(XxUtils.addRInfo("id", "xinxin_account_logout")).setOnClickListener(v -> {
            XinxinUser.getInstance().logout();
            // Set through setLogOutListern before the dialog is shown; the caller hears of the
            // logout only after the SDK has already cleared the user.
            logOutListern.logOut();
            dismissAllowingStateLoss();
        });
    }
}
