package com.evmevik.baelibrary.service;

import static com.evmevik.baelibrary.app.GamesActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evmevik.baelibrary.manager.SocketManager;
import com.evmevik.baelibrary.port.BeltatoPort;
import com.evmevik.baelibrary.port.BeltatoPortTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

@RunWith(RobolectricTestRunner.class)
public class FloatViewServiceTest {
    private static final File appDataDir = new File("/data/data/com.dradator.hidemod");
    private ServerSocket peer;
    private Process appProcess;

    @Before
    public void setUp() throws Exception {
        // A backlog of 1 is enough because one service connects per test.
        peer = new ServerSocket(6071, 1, InetAddress.getByName("127.0.0.1"));
    }

    @After
    public void tearDown() throws Exception {
        peer.close();
        if (appProcess != null) {
            appProcess.destroy();
        }
        appDataDir.delete();
        BeltatoPort.release();
    }

    /** On a device the app runs in a process named after its package, with its data folder. */
    public static Process startAppProcess() throws Exception {
        appDataDir.mkdirs();
        // exec -a makes the process's argv[0] the package name, and cat keeps waiting on stdin, so
        // the process lives until destroyed.
        return new ProcessBuilder("bash", "-c", "exec -a com.dradator.hidemod cat").start();
    }

    @Test
    public void logoFollowsTheAppAndThePeerTalksToTheService() throws Exception {
        appProcess = startAppProcess();
        // This is sent before the service exists; the assert below shows the peer's first line is
        // the later message.
        SocketManager.getInstance().sendMsg("before connecting");
        ServiceController<FloatViewService> controller = Robolectric.buildService(FloatViewService.class).create();
        Socket connection = peer.accept();
        BufferedReader fromApp = new BufferedReader(new InputStreamReader(connection.getInputStream()));
        PrintWriter toApp = new PrintWriter(connection.getOutputStream(), true);

        await(() -> BeltatoPortTest.logos().size() == 1);

        Thread.sleep(200);
        SocketManager.getInstance().sendMsg("{\"hello\":1}");
        assertEquals("the message sent before connecting is dropped", "{\"hello\":1}", fromApp.readLine());

        appProcess.destroy();
        appProcess.waitFor();
        // Ending the process alone removes the logo while the service keeps running.
        await(() -> BeltatoPortTest.logos().isEmpty());

        toApp.println("exit");
        await(() -> shadowOf(controller.get()).isStoppedBySelf());
        // A new app process after the service has stopped and been destroyed must not bring the
        // logo back, even after 1.5 s and an idled looper.
        appProcess = startAppProcess();
        controller.destroy();
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(BeltatoPortTest.logos().isEmpty());
    }

    @Test
    public void peerClosingWithoutExitAlsoStopsTheService() throws Exception {
        ServiceController<FloatViewService> controller = Robolectric.buildService(FloatViewService.class).create();
        // Closing the accepted socket without sending "exit" is enough to make the service stop
        // itself.
        peer.accept().close();

        await(() -> shadowOf(controller.get()).isStoppedBySelf());
        controller.destroy();
    }
}
