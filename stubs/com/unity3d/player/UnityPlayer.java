/*
 * Stand-in for the Unity engine's UnityPlayer (the Unity host is not rebuilt here): it only holds
 * the game's activity, which AndroidProtect reads.
 */
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
    public static Activity currentActivity;
}
