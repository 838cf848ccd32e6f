/*
 * Customer-service dialog that only shows its layout and closes on its close button, even after
 * the activity's state has been saved.
 */
package com.zennolio.gamesdk.dialog;

import android.view.View;

import com.zennolio.gamesdk.utils.XxUtils;

public class XxContactCustomerServicesDialog extends BaseDialogFragment {
    @Override
    public String getLayoutId() {
        return "xinxin_dialog_kefu";
    }

    @Override
    public void initView(View view) {
        view.findViewById(XxUtils.addRInfo("id", "xinxin_iv_close_dia")).setOnClickListener(v -> dismissAllowingStateLoss());
    }
}
