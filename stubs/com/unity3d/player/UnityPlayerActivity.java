/*
 * Stand-in for Unity's game activity, which the countdown opens through meta-data PSTART: a plain
 * screen that registers itself as UnityPlayer.currentActivity, as the engine does.
 */
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class UnityPlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnityPlayer.currentActivity = this;
        TextView game = new TextView(this);
        game.setGravity(Gravity.CENTER);
        game.setText("Unity game");
        setContentView(game);
    }
}
