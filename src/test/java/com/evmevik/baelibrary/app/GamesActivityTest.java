/*
 * Checks the game list screen against the server from stubs/: item text, tag colours, icons, the
 * QR share flow, and the toasts for an unreachable or malformed server. It also holds helpers that
 * other tests here share. await polls a condition while advancing the main looper, find looks
 * views up by resource name, and openGameList waits for both rows and inflates them. The two error
 * tests redirect the HTTP proxy: one to a closed port and one to a server over a temporary folder,
 * so the activity's request either fails or receives a JSON object instead of a list.
 */
package com.evmevik.baelibrary.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evmevik.baelibrary.utils.ResourceUtil;
import com.sun.net.httpserver.HttpServer;

import gameserver.GameServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class GamesActivityTest {
    @Rule
    public StubServerRule server = new StubServerRule();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Tries up to 1000 rounds. Each round sleeps 10 ms of real time for background threads and
     * advances the main looper by 10 ms for posted work, so the limit is about 10 s. The final
     * assert makes a timeout fail the test.
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Ids are looked up by name through ResourceUtil, so any layout id can be reached by its
     * string.
     */
    static View find(View root, String name) {
        return root.findViewById(ResourceUtil.getIdByName(root.getContext(), "id", name));
    }

    /** Opens the game list and waits for the server's two games; returns their rows. */
    static View[] openGameList(GamesActivity activity) throws InterruptedException {
        final ListView list = (ListView) find(activity.getWindow().getDecorView(), "lbd_bae_gameList");
        // The count reaches 2 only after the server's answer has been parsed into the adapter.
        await(() -> list.getAdapter().getCount() == 2);
        // Each row is inflated anew with no convertView, so the returned views are separate from
        // those the ListView holds.
        return new View[]{list.getAdapter().getView(0, null, list), list.getAdapter().getView(1, null, list)};
    }

    @Test
    public void listsEachGameFromTheServer() throws Exception {
        GamesActivity activity = Robolectric.buildActivity(GamesActivity.class).setup().get();
        View[] rows = openGameList(activity);

        assertEquals("Star Racer", ((TextView) find(rows[0], "lbd_bae_list_pop_text")).getText().toString());
        assertEquals("Race between the stars", ((TextView) find(rows[0], "lbd_bae_list_pop_info")).getText().toString());
        TextView newest = (TextView) find(rows[0], "lbd_bae_list_pop_tag");
        TextView other = (TextView) find(rows[1], "lbd_bae_list_pop_tag");
        // The first game's tag is shown on the blue colour and the second row's tag on red.
        assertEquals("最新", newest.getText().toString());
        assertEquals(activity.getResources().getColor(ResourceUtil.getIdByName(activity, "color", "lbd_bae_colorBlue")),
                ((ColorDrawable) newest.getBackground()).getColor());
        assertEquals(activity.getResources().getColor(ResourceUtil.getIdByName(activity, "color", "lbd_bae_colorRed")),
                ((ColorDrawable) other.getBackground()).getColor());
        final ImageView icon = (ImageView) find(rows[1], "lbd_bae_logo");
        // Icons load in the background, so the test only waits for a drawable to appear.
        await(() -> icon.getDrawable() != null);
    }

    @Test
    public void failedLoadToasts() throws Exception {
        // Binding port 0 takes a free port; closing the socket right away leaves nothing listening
        // there, so connections to it are refused.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // This overrides the proxy that StubServerRule set before the test; the rule's after()
        // clears it either way.
        StubServerRule.proxyTo(closedPort);
        Robolectric.buildActivity(GamesActivity.class).setup();
        await(() -> "数据加载失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void unreadableAnswerToasts() throws Exception {
        // A JSON object in place of the expected list lets the request succeed while parsing
        // fails.
        File games = folder.newFile("games.json");
        Files.write(games.toPath(), "{\"not\":\"a list\"}".getBytes());
        // Port 0 picks a free port, and the finally block stops this server even when await fails.
        HttpServer broken = GameServer.start(0, folder.getRoot());
        try {
            StubServerRule.proxyTo(broken.getAddress().getPort());
            Robolectric.buildActivity(GamesActivity.class).setup();
            await(() -> "数据解析异常".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            broken.stop(0);
        }
    }

    @Test
    public void qrButtonOpensShareWithThatGamesCode() throws Exception {
        GamesActivity activity = Robolectric.buildActivity(GamesActivity.class).setup().get();
        View[] rows = openGameList(activity);
        find(rows[1], "lbd_bae_list_pop_qr").performClick();

        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // The extra carries the second game's QR image URL, showing the button belongs to that
        // row.
        assertEquals("http://down.example/qr/game2.png", share.getStringExtra("ShareQrCode"));

        ShareActivity shareActivity = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
        final ImageView qr = (ImageView) find(shareActivity.getWindow().getDecorView(), "lbd_bae_shareqr_img");
        await(() -> qr.getDrawable() != null);
        find(shareActivity.getWindow().getDecorView(), "lbd_bae_return_bt").performClick();
        assertTrue(shareActivity.isFinishing());
        // The image stays loaded after the return button finishes the activity.
        assertNotNull(qr.getDrawable());
    }
}
