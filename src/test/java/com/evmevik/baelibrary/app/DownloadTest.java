/*
 * Drives one game download from start to finish under Robolectric, using the server that
 * StubServerRule serves from stubs/. setUp binds an in-process FileDownloadService so that
 * FileDownloader's bind requests have something to reach. The main test clicks one row's button
 * again and again. After each click, await polls the row's label until it shows the next state: a
 * nonzero percentage, the continue text, the install text, and then the open text once the package
 * is installed. Started intents are read from the shadow queues, so each check uses up what it
 * reads.
 */
package com.evmevik.baelibrary.app;

import static com.evmevik.baelibrary.app.GamesActivityTest.await;
import static com.evmevik.baelibrary.app.GamesActivityTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.beltato.fengwo.SplashTest;
import com.blankj.utilcode.util.Utils;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    @Rule
    public StubServerRule server = new StubServerRule();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        deliverDownloadService(app);
    }

    /** The host's part: Robolectric runs no service, so FileDownloader's is built and handed on here. */
    public static void deliverDownloadService(Application app) {
        Utils.init(app);
        // Registers stats for "/" with 100000 blocks, 50000 of them free and 50000 available, so
        // free-space queries made during a download find room on the shadow file system.
        ShadowStatFs.registerStats("/", 100000, 50000, 50000);
        // The service is built and created directly because Robolectric does not start a service
        // in answer to a bind request.
        FileDownloadService service = Robolectric.buildService(FileDownloadService.SeparateProcessService.class).create().get();
        // Ties the binder returned by onBind to the service's component, so later bindService
        // calls for that component connect at once to this instance.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, FileDownloadService.SeparateProcessService.class),
                service.onBind(new Intent(app, FileDownloadService.SeparateProcessService.class)));
    }

    /**
     * The button's text is the row's download state, so the tests read this label instead of
     * internal task status.
     */
    private static String label(View row) {
        return ((TextView) find(row, "lbd_bae_list_pop_btn_text")).getText().toString();
    }

    /**
     * Pops started activities until one has ACTION_VIEW, dropping any queued before it, and
     * returns null when the queue runs out. It takes a ContextWrapper so it can read either the
     * activity's queue or the application's.
     */
    private static Intent nextInstaller(android.content.ContextWrapper context) {
        Intent intent;
        while ((intent = shadowOf(context).getNextStartedActivity()) != null) {
            if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                return intent;
            }
        }
        return null;
    }

    @Test
    public void downloadPausesResumesInstallsAndOpens() throws Exception {
        GamesActivity activity = Robolectric.buildActivity(GamesActivity.class).setup().get();
        final View row = GamesActivityTest.openGameList(activity)[0];
        final View button = find(row, "lbd_bae_list_pop_btn_text");

        button.performClick();
        // Waiting for a percentage other than "0%" makes the pause below land after some bytes
        // have arrived.
        await(() -> label(row).endsWith("%") && !label(row).equals("0%"));
        // A click on a running download pauses it.
        button.performClick();
        await(() -> label(row).equals(Strings.text_down_task_continue));
        // The bar keeps the paused value; a value strictly between 0 and 100 shows the pause fell
        // in the middle of the transfer.
        int pausedAt = ((ProgressBar) find(row, "lbd_bae_list_pop_progressBar")).getProgress();
        assertTrue(pausedAt > 0 && pausedAt < 100);

        // A third click resumes the task and lets it run to the install state.
        button.performClick();
        await(() -> label(row).equals(Strings.text_down_task_install));
        // The file is named after the game plus ".apk" under the download root, and its size must
        // match the file that was served.
        File apk = new File(FileDownloadUtils.getDefaultSaveRootPath(), "Star Racer.apk");
        assertEquals(new File("stubs/www/apk/game1.apk").length(), apk.length());
        // A restarted process reads the task back from the database.
        Constructor<DownTasksManager> restart = DownTasksManager.class.getDeclaredConstructor();
        // The no-argument constructor is not accessible, so reflection builds a second manager
        // that must find the task in stored records, not in the first manager's memory.
        restart.setAccessible(true);
        assertNotNull(restart.newInstance().getByUrlPath("http://down.example/apk/game1.apk", apk.getPath()));
        // The finished download started a view intent from the activity with the package-archive
        // MIME type.
        Intent installer = nextInstaller(activity);
        assertNotNull(installer);
        assertEquals("application/vnd.android.package-archive", installer.getType());

        // Clicking the install label again starts another installer, this time queued on the
        // application.
        button.performClick();
        assertNotNull(nextInstaller(app));

        // After this the package resolves to a launcher activity, so the rebound row below offers
        // to open the game.
        installGame("com.example.starracer");
        View installedRow = GamesActivityTest.openGameList(activity)[0];
        assertEquals(Strings.text_down_task_open, label(installedRow));
        find(installedRow, "lbd_bae_list_pop_btn_text").performClick();
        // The open click starts an activity of the installed package through the application
        // context.
        assertEquals("com.example.starracer", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
    }

    /**
     * Installs the package through SplashTest.installApp and adds a Main activity that answers
     * MAIN with the LAUNCHER category, so a lookup of the package's launch intent succeeds.
     */
    private void installGame(String packageName) {
        SplashTest.installApp(packageName, null);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
    }

    @Test
    public void failedDownloadToasts() {
        // Calls the listener's error callback directly with a task for a missing file, with no
        // network involved.
        new DownTasksManager.FileDownloadListenerBase().error(
                FileDownloader.getImpl().create("http://down.example/apk/missing.apk"), new IOException("lost"));
        // The main looper is idled so that any toast posted from the callback is shown before it
        // is counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
