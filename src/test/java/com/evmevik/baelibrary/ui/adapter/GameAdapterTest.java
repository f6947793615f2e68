package com.evmevik.baelibrary.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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

    @Test
    public void pausedAndFailedDownloadsOfferToContinue() {
        Utils.init(RuntimeEnvironment.getApplication());
        FileDownloadHelper.holdContext(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        GamesBean game = new GamesBean();
        game.setGameName("Cave Miner");
        game.setGameTag("热门");
        game.setDownUrl("http://down.example/apk/missing.apk");
        List<GamesBean> games = new ArrayList<>();
        games.add(game);
        GameAdapter adapter = new GameAdapter(activity,
                ResourceUtil.getIdByName(activity, "layout", "lbd_bae_item_app"), games, activity);
        GameAdapter.ViewHolder holder = (GameAdapter.ViewHolder) adapter.getView(0, null, new FrameLayout(activity)).getTag();

        holder.updateNotDownloaded(FileDownloadStatus.paused, 30, 120);
        assertEquals(Strings.text_down_task_continue, holder.DownloadState.getText().toString());
        assertEquals(25, holder.DownloadProgress.getProgress());

        holder.updateNotDownloaded(FileDownloadStatus.error, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Strings.text_down_task_continue, holder.DownloadState.getText().toString());
    }
}
