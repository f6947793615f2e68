package com.evmevik.baelibrary.manager;

import android.content.Context;
import android.content.ContextWrapper;

import com.evmevik.baelibrary.base.BaseNothingDialog;
import com.evmevik.baelibrary.dialog.ShareDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracks dialogs it has shown so they can be checked or closed together.
 */
public class DialogManager {

    private static DialogManager mDialogManager;
    private static ShareDialog mShareDialog;

    public int num = 1;
    public boolean isRun = true;

    private List<BaseNothingDialog> allDialog = new ArrayList<>();

    private DialogManager() {

    }

    /**
     * Created lazily on first call and shared afterwards.
     */
    public static DialogManager getInstance() {
        if (mDialogManager == null) {
            mDialogManager = new DialogManager();
        }
        return mDialogManager;
    }

    //显示分享弹框
    public ShareDialog showShareDialog(Context mContext) {
        // The share dialog is static and registered once per context. Later calls with the same
        // context reuse it until closeDialog or closeAllDialog clears it; another context, such as
        // a later activity, gets a new one, so it never shows on a finished activity's window.
        if (mShareDialog == null || ((ContextWrapper) mShareDialog.getContext()).getBaseContext() != mContext) {
            allDialog.remove(mShareDialog);
            mShareDialog = new ShareDialog(mContext);
            allDialog.add(mShareDialog);
        }
        mShareDialog.show();
        mShareDialog.setCanceledOnTouchOutside(true);
        mShareDialog.setCancelable(true);
        return mShareDialog;
    }


    //是否有dialog弹出
    public boolean isDialogShow() {
        // Returns false when no dialogs are tracked.
        for (BaseNothingDialog showDialog : allDialog) {
            if (showDialog != null && showDialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    public void closeAllDialog() {
        // closeDialog removes from allDialog, so iterate over a copy
        for (BaseNothingDialog showDialog : new ArrayList<>(allDialog)) {
            if (showDialog != null) {
                closeDialog(showDialog);
            }
        }
    }


    /**
     * A null argument is ignored.
     */
    public void closeDialog(BaseNothingDialog showDialog) {
        if (showDialog != null) {
            showDialog.dismiss();
            allDialog.remove(showDialog);
            if (showDialog == mShareDialog) {
                mShareDialog = null;
            }
        }
    }

}
