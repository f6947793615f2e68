package com.dradator.hidemod;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.beltato.fengwo.SplashTest;
import com.evmevik.baelibrary.floatview.LogoFloatView;
import com.evmevik.baelibrary.service.FloatViewServiceTest;
import com.sun.net.httpserver.HttpServer;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app with Robolectric as its Android host. It does the host's part only: launches the
 * manifest's launcher activity, delivers the activities and services the app starts, runs the main
 * looper and its delays, lists the app's running process as Android does (a process named after
 * the package beside its data folder), stands in for the user (overlay granted, install button
 * tapped, the installed app present on return, the floating logo tapped), and prints and saves
 * each screen reached under target/screens.
 * Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ServiceController<?>> services = new ArrayList<>();
    private int screens;

    @Test
    public void start() throws Exception {
        HttpServer server = GameServer.start(0, new File("stubs"));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        ShadowSettings.setCanDrawOverlays(true);
        Process appProcess = FloatViewServiceTest.startAppProcess();

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        String splashClass = app.getPackageManager().resolveActivity(launcher, 0).activityInfo.name;
        ActivityController<?> splash = launch(launcher.setClassName(app, splashClass));
        show(splash.get());

        View installButton = ((ViewGroup) splash.get().findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) installButton).getChildAt(0).performClick();
        Intent installer = run(3000);
        System.out.println("system installer opened: " + installer.getData());
        SplashTest.installApp("com.example.fengwo", "爱蜂玩");
        splash.pause().stop().restart().start().resume();
        show(splash.get());

        for (Intent next = run(3100); next != null; next = run(3100)) {
            show(launch(next).get());
        }

        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Application.WINDOW_SERVICE));
        View logo = null;
        for (int i = 0; i < 100 && logo == null; i++) {
            run(50);
            logo = windows.getViews().stream().filter(LogoFloatView.class::isInstance).findFirst().orElse(null);
        }
        show(logo);
        logo.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        logo.onTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 10, 0));
        Activity games = launch(run(1000)).get();
        ListView gameList = games.findViewById(R.id.lbd_bae_gameList);
        for (int i = 0; i < 100 && gameList.getCount() == 0; i++) {
            run(50);
        }
        show(games);
        for (ServiceController<?> service : services) {
            service.destroy();
        }
        server.stop(0);
        appProcess.destroy();
    }

    private ActivityController<?> launch(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Runs the app for up to the given time, starting its services, until it opens an activity. */
    private Intent run(long millis) throws Exception {
        for (long waited = 0; waited <= millis; waited += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent service;
            while ((service = shadowOf(app).getNextStartedService()) != null) {
                @SuppressWarnings("unchecked")
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(service.getComponent().getClassName());
                services.add(Robolectric.buildService(type, service).create().startCommand(0, 1));
                System.out.println("service started: " + type.getName());
            }
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(10);
        }
        return null;
    }

    private void show(Object screen) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View root = screen instanceof Activity ? ((Activity) screen).getWindow().getDecorView() : (View) screen;
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        String name = String.format("%02d-%s", ++screens, screen.getClass().getSimpleName());
        System.out.println("screen " + name + ": " + texts);

        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screens/" + name + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
