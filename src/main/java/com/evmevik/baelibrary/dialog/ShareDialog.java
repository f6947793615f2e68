/*
 * Dialog that shows the same share layout as ShareActivity and loads no image; its return button
 * cancels the dialog. The layout and view ids are resolved by name through ResourceUtil, using the
 * context passed to the constructor.
 */
package com.evmevik.baelibrary.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.evmevik.baelibrary.base.BaseNothingDialog;
import com.evmevik.baelibrary.utils.ResourceUtil;

public class ShareDialog extends BaseNothingDialog implements View.OnClickListener {

    TextView returnBtn;
    public ShareDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requested before AlertDialog's onCreate installs its content, as the window requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getIdByName(mContext, "layout", "lbd_bae_code_share"));
        returnBtn = (TextView) findViewById(ResourceUtil.getIdByName(mContext, "id", "lbd_bae_return_bt"));
        returnBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (returnBtn.getId() == id) {
            // cancel() is used rather than dismiss(), so any cancel listener also runs before the
            // dialog is dismissed.
            this.cancel();
        }
    }
}
