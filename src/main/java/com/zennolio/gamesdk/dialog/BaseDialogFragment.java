/*
 * Base for the SDK's dialog fragments: a subclass names its layout resource, onCreateView finds
 * that layout by name and inflates it, then hands the view to the subclass to wire up its
 * controls.
 */
package com.zennolio.gamesdk.dialog;

import android.app.*;
import android.os.Bundle;
import android.view.*;

import com.zennolio.gamesdk.utils.XxUtils;

/** Shows the layout that getLayoutId() names; initView(view) sets it up. */
public abstract class BaseDialogFragment extends DialogFragment {
    protected Activity mContext;

    public abstract String getLayoutId();

    public abstract void initView(View view);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before initView, so subclasses can already use the host activity there.
        mContext = getActivity();
        View view = inflater.inflate(XxUtils.addRInfo("layout", getLayoutId()), container, false);
        initView(view);
        return view;
    }
}
