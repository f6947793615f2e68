/*
 * Screen that uses Picasso to load an image from the URL in the "ShareQrCode" intent extra, with a
 * return button that finishes the activity; the layout and view ids are looked up by name at
 * runtime through ResourceUtil.
 */
package com.evmevik.baelibrary.app;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmevik.baelibrary.utils.ResourceUtil;
import com.squareup.picasso.Picasso;

public class ShareActivity extends BaseActivity implements View.OnClickListener {
   private TextView returnBtn;
   private ImageView shareqrImg;
    private Context mContext;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mContext = getApplicationContext();
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getIdByName(mContext, "layout", "lbd_bae_code_share"));
        returnBtn = (TextView) findViewById(ResourceUtil.getIdByName(mContext, "id", "lbd_bae_return_bt"));
        returnBtn.setOnClickListener(this);
        shareqrImg = (ImageView) findViewById(ResourceUtil.getIdByName(mContext, "id","lbd_bae_shareqr_img"));
        // ShareUrl is null when the intent carries no such extra.
        String ShareUrl = getIntent().getStringExtra("ShareQrCode");
        Picasso.with(this)
                .load(ShareUrl)
                .into(shareqrImg);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Ids are compared rather than references, so any clicked view with the return button's id
        // also finishes the screen.
        if (returnBtn.getId() == id) {
            finish();
        }
    }

}
