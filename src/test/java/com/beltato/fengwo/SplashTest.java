package com.beltato.fengwo;

import static com.evmevik.baelibrary.app.GamesActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.widget.RelativeLayout;

import com.evmevik.baelibrary.service.FloatViewService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Before
    public void grantOverlay() {
        ShadowSettings.setCanDrawOverlays(true);
    }

    public static void installApp(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void installButtonCopiesTheApkAndOpensTheInstaller() throws Exception {
        beltato_splash splash = Robolectric.buildActivity(beltato_splash.class).setup().get();
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) splash.imageView.getLayoutParams();
        assertEquals(RelativeLayout.TRUE, lp.getRules()[RelativeLayout.CENTER_HORIZONTAL]);

        splash.imageView.performClick();
        await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent installer = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals("content", installer.getData().getScheme());
        assertEquals("com.dradator.hidemod.fileprovider", installer.getData().getAuthority());
        File copy = new File(splash.getCacheDir(), "apk/kaopufengwo.apk");
        assertTrue(copy.length() > 0);
        assertFalse(new File(Environment.getExternalStorageDirectory(), "apk/kaopufengwo.apk").exists());
    }

    @Test
    public void failedCopyToastsInsteadOfOpeningTheInstaller() throws Exception {
        beltato_splash splash = Robolectric.buildActivity(beltato_splash.class).setup().get();
        new File(splash.getCacheDir(), "apk/kaopufengwo.apk").mkdirs();

        splash.imageView.performClick();
        await(() -> "安装失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeInstallButtonSitsBottomRight() {
        beltato_splash splash = Robolectric.buildActivity(beltato_splash.class).setup().get();
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) splash.imageView.getLayoutParams();
        assertEquals(RelativeLayout.TRUE, lp.getRules()[RelativeLayout.ALIGN_PARENT_RIGHT]);
        assertEquals(RelativeLayout.TRUE, lp.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
    }

    @Test
    public void installedAppShowsWelcomeAndJumpsAfterThreeSeconds() {
        installApp("com.example.fengwo", "爱蜂玩");
        beltato_splash splash = Robolectric.buildActivity(beltato_splash.class).setup().get();
        assertNotNull(splash.findViewById(1001));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals("com.dradator.hidemod.h1.app.StartActivity", next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backFromInstallerWithTheAppShowsLoadingAndJumps() {
        ActivityController<beltato_splash> controller = Robolectric.buildActivity(beltato_splash.class).setup();
        controller.pause().stop();
        installApp("com.example.fengwo", "爱蜂玩");
        controller.restart().start().resume();
        beltato_splash splash = controller.get();

        assertFalse(splash.imageView.isClickable());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals("com.dradator.hidemod.h1.app.StartActivity", next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void overlayPermissionStartsTheFloatService() {
        beltato_splash splash = Robolectric.buildActivity(beltato_splash.class).setup().get();
        Intent service = shadowOf(splash).getNextStartedService();
        assertEquals(FloatViewService.class.getName(), service.getComponent().getClassName());
    }

    @Test
    public void withoutOverlayPermissionSettingsOpenAndTheReturnDecides() {
        ShadowSettings.setCanDrawOverlays(false);
        beltato_splash splash = Robolectric.buildActivity(beltato_splash.class).setup().get();
        Intent settings = shadowOf(splash).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        assertEquals(null, shadowOf(splash).getNextStartedService());

        shadowOf(splash).receiveResult(settings, 0, null);
        assertEquals("not has setting permission", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(splash).getNextStartedService());
        assertTrue(splash.isFinishing());

        splash = Robolectric.buildActivity(beltato_splash.class).setup().get();
        settings = shadowOf(splash).getNextStartedActivityForResult().intent;
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(splash).receiveResult(settings, 0, null);
        assertEquals(FloatViewService.class.getName(), shadowOf(splash).getNextStartedService().getComponent().getClassName());
    }
}
