package com.dradator.hidemod.h1.app;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.dradator.hidemod.h1.view.CountDownView;

/**
 * Shows the countdown that opens the game.
 */
public class WelcomeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RelativeLayout layout = new RelativeLayout(this);
        setContentView(layout);
        CountDownView.add2Layout(this, layout);
    }
}
