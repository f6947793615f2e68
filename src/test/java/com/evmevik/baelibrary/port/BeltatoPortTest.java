/*
 * Exercises the library's entry point. BeltatoPort.openRedder shows a logo window. A touch on that
 * logo either opens the game list, finishes any open library activities, or just drags the logo.
 * release removes the window and closes dialogs. logos() picks logo views out of the windows held
 * by the shadow window manager, and touch() sends down, move and up events. release runs after
 * every test because FloatWindowManager.STATUS and the singleton managers keep their state from
 * one test to the next.
 */
package com.evmevik.baelibrary.port;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.evmevik.baelibrary.app.GamesActivity;
import com.evmevik.baelibrary.app.ShareActivity;
import com.evmevik.baelibrary.dialog.ShareDialog;
import com.evmevik.baelibrary.floatview.LogoFloatView;
import com.evmevik.baelibrary.manager.ActivityManager;
import com.evmevik.baelibrary.manager.DialogManager;
import com.evmevik.baelibrary.manager.FloatWindowManager;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BeltatoPortTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void release() {
        BeltatoPort.release();
    }

    /** The logo windows on screen. */
    public static List<LogoFloatView> logos() {
        // Reads windows from the application's window manager, which is where openRedder, given
        // the application, adds the logo.
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        List<LogoFloatView> logos = new ArrayList<>();
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (view instanceof LogoFloatView) {
                logos.add((LogoFloatView) view);
            }
        }
        return logos;
    }

    /**
     * Down at fromX, move to toX after 10 ms, up at toX after 20 ms, all at y 100. The tests treat
     * a 30 px move as a tap and a 200 px move as a drag.
     */
    private static void touch(View view, float fromX, float toX) {
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, toX, 100, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, toX, 100, 0));
    }

    @Test
    public void logoShowsOnceAndItsTapOpensTheGameList() {
        BeltatoPort.openRedder(app);
        // A second call does not add a second logo.
        BeltatoPort.openRedder(app);
        assertEquals(1, logos().size());
        assertEquals(FloatWindowManager.STATUS_SHOW_LOGO, FloatWindowManager.STATUS);

        touch(logos().get(0), 100, 130);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(GamesActivity.class.getName(), opened.getComponent().getClassName());
        // The list is started from the application context, so FLAG_ACTIVITY_NEW_TASK must be set.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void dragMovesTheLogoWithoutOpeningAnything() {
        BeltatoPort.openRedder(app);
        LogoFloatView logo = logos().get(0);
        touch(logo, 100, 300);
        assertNull(shadowOf(app).getNextStartedActivity());
        // The window's x is 200, matching the 200 px the touch moved, and no activity was started.
        assertEquals(200, ((WindowManager.LayoutParams) logo.getLayoutParams()).x);
    }

    @Test
    public void tapWhileLibraryActivitiesAreOpenFinishesThem() {
        // A library activity is already open when the logo is tapped.
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        BeltatoPort.openRedder(app);
        touch(logos().get(0), 100, 100);

        assertTrue(share.isFinishing());
        // The tap finishes the open library activities instead of starting the list.
        assertFalse(ActivityManager.IsExistActivity());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void releaseRemovesTheLogoAndClosesDialogs() {
        Activity game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        BeltatoPort.openRedder(app);
        DialogManager.getInstance().showShareDialog(game);
        // The idle lets the dialog finish showing before isDialogShow is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(DialogManager.getInstance().isDialogShow());

        BeltatoPort.release();
        assertEquals(0, logos().size());
        assertFalse(DialogManager.getInstance().isDialogShow());

        // After release the status is still the logo, so asking for the current float window
        // brings the logo back.
        FloatWindowManager.getInstance().showCurrentFloatWindow(app);
        assertEquals(1, logos().size());
        BeltatoPort.release();
        // With the rudder status the same call shows the rudder view and adds no logo.
        FloatWindowManager.getInstance().setStatus(FloatWindowManager.STATUS_SHOW_RUDDER);
        assertTrue(FloatWindowManager.getInstance().isRudderDialogViewShow());
        FloatWindowManager.getInstance().showCurrentFloatWindow(app);
        assertEquals(0, logos().size());
    }

    @Test
    public void shareDialogIsBuiltAgainForTheNextActivity() {
        ActivityController<UnityPlayerActivity> first = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        ShareDialog gone = DialogManager.getInstance().showShareDialog(first.get());
        // The first activity is destroyed, so the next showShareDialog must build a new dialog for
        // the new activity instead of returning the old one.
        first.pause().stop().destroy();

        Activity game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        ShareDialog shown = DialogManager.getInstance().showShareDialog(game);
        assertNotSame(gone, shown);
        assertTrue(shown.isShowing());
        BeltatoPort.release();
        assertFalse(shown.isShowing());
    }
}
