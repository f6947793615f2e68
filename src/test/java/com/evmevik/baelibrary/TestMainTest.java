package com.evmevik.baelibrary;

import static com.evmevik.baelibrary.app.GamesActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.evmevik.baelibrary.app.DownTasksManager;
import com.evmevik.baelibrary.app.DownloadTest;
import com.evmevik.baelibrary.app.StubServerRule;
import com.evmevik.baelibrary.port.BeltatoPort;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class TestMainTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void showHelloToasts() {
        new TestMain().showHello(Robolectric.buildActivity(UnityPlayerActivity.class).setup().get());
        assertEquals("hello world!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadRunsThroughTheMonitorAndTheTaskManagerThenStops() throws Exception {
        DownloadTest.deliverDownloadService(RuntimeEnvironment.getApplication());
        Activity game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        TestMain unity = new TestMain();

        unity.testdownloadStart(game);
        final String path = FileDownloadUtils.getDefaultSaveRootPath() + "/weixin5.zip";
        final long size = new File("stubs/www/app/weixin5.zip").length();
        await(() -> new File(path).length() == size);
        assertNotNull(DownTasksManager.getImpl().getByUrlPath("http://down.example/app/weixin5.zip", path));
        await(() -> ShadowLog.getLogsForTag(BeltatoPort.TAG).stream()
                .anyMatch(log -> log.msg.startsWith("over http://down.example/app/weixin5.zip")));

        unity.testdownloadstop();
        assertFalse(FileDownloader.getImpl().isServiceConnected());
        assertTrue(ShadowLog.getLogsForTag(BeltatoPort.TAG).stream().anyMatch(log -> log.msg.startsWith("started")));
    }
}
