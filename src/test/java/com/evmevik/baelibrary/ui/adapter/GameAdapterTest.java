/*
 * Binds single rows of GameAdapter to check the tag colour and the button text for interrupted
 * downloads. bind() prepares Utils and FileDownloadHelper with the application, builds a host
 * activity, and returns the ViewHolder that the adapter stores as the row's tag. Each test then
 * reads or drives that holder directly, without a list or a running download.
 */
package com.evmevik.baelibrary.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.Utils;
import com.evmevik.baelibrary.app.Strings;
import com.evmevik.baelibrary.model.response.GamesBean;
import com.evmevik.baelibrary.utils.ResourceUtil;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.util.FileDownloadHelper;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameAdapterTest {

    /** Binds one row for the game, as the game list does, and returns its holder. */
    private static GameAdapter.ViewHolder bind(GamesBean game) {
        // Both libraries get the application before the row is bound, as
        // DownloadTest.deliverDownloadService also does for Utils.
        Utils.init(RuntimeEnvironment.getApplication());
        FileDownloadHelper.holdContext(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        List<GamesBean> games = new ArrayList<>();
        games.add(game);
        GameAdapter adapter = new GameAdapter(activity,
                ResourceUtil.getIdByName(activity, "layout", "lbd_bae_item_app"), games, activity);
        // The ViewHolder is read from the view's tag, where the adapter keeps it for reuse.
        return (GameAdapter.ViewHolder) adapter.getView(0, null, new FrameLayout(activity)).getTag();
    }

    @Test
    public void gameWithoutATagGetsTheRedTag() {
        // No tag is set, and the row still gets the red tag background.
        GamesBean game = new GamesBean();
        game.setGameName("No Tag");
        game.setDownUrl("http://down.example/apk/game1.apk");
        GameAdapter.ViewHolder holder = bind(game);

        assertEquals("No Tag", holder.GameName.getText().toString());
        Context context = holder.GameTag.getContext();
        assertEquals(context.getResources().getColor(ResourceUtil.getIdByName(context, "color", "lbd_bae_colorRed")),
                ((ColorDrawable) holder.GameTag.getBackground()).getColor());
    }

    @Test
    public void pausedAndFailedDownloadsOfferToContinue() {
        GamesBean game = new GamesBean();
        game.setGameName("Cave Miner");
        game.setGameTag("热门");
        game.setDownUrl("http://down.example/apk/missing.apk");
        GameAdapter.ViewHolder holder = bind(game);

        // 30 of 120 bytes gives 30 * 100 / 120 = 25 on the progress bar.
        holder.updateNotDownloaded(FileDownloadStatus.paused, 30, 120);
        assertEquals(Strings.text_down_task_continue, holder.DownloadState.getText().toString());
        assertEquals(25, holder.DownloadProgress.getProgress());

        // An error with 0 of 0 bytes still offers to continue; the idle lets any update posted to
        // the main looper run before the label is read.
        holder.updateNotDownloaded(FileDownloadStatus.error, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Strings.text_down_task_continue, holder.DownloadState.getText().toString());
    }
}
