package com.evmevik.baelibrary.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.blankj.utilcode.util.Utils;
import com.evmevik.baelibrary.model.DownTasksManagerModel;
import com.evmevik.baelibrary.ui.adapter.BaseDownViewHolder;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.util.FileDownloadHelper;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class DownTasksManagerTest {
    private static final String URL = "http://down.example/apk/game2.apk";
    private final Application app = RuntimeEnvironment.getApplication();
    private String path;

    @Before
    public void holdContext() {
        FileDownloadHelper.holdContext(app);
        Utils.init(app);
        path = FileDownloadUtils.getDefaultSaveRootPath() + "/kept.apk";
    }

    static class Holder extends BaseDownViewHolder {
        Holder(View itemView) {
            super(itemView);
        }

        @Override
        protected void assignViews() {
        }

        @Override
        public void updateDownloading(BaseDownloadTask task, long sofar, long total) {
        }

        @Override
        public void updateNotDownloaded(int status, long sofar, long total) {
        }

        @Override
        public void updateDownloaded(long total) {
        }

        @Override
        public void updateDeleteTask(int status) {
        }
    }

    @Test
    public void tasksAreAddedFoundCountedAndRemoved() {
        DownTasksManager manager = DownTasksManager.getImpl();
        int before = manager.getTaskCounts();
        DownTasksManagerModel added = manager.addTask(new DownTasksManagerModel()
                .setUrl(URL).setPath(path).setAppPackage("com.example.caveminer"));
        assertEquals(before + 1, manager.getTaskCounts());
        assertEquals(0, manager.getProcessCounts());
        assertEquals(added, manager.addTask(new DownTasksManagerModel().setUrl(URL).setPath(path)));
        assertEquals(before + 1, manager.getTaskCounts());

        assertEquals("com.example.caveminer", manager.getByUrlPath(URL, path).getAppPackage());

        manager.removeTaskForViewHolder(added.getId());
        assertNull(manager.getById(added.getId()));
    }

    @Test
    public void tasksStayInTheDatabaseWhenTheManagerIsDestroyed() throws Exception {
        DownTasksManager manager = DownTasksManager.getImpl();
        DownTasksManagerModel added = manager.addTask(new DownTasksManagerModel().setUrl(URL).setPath(path));
        manager.onDestroy();

        // The manager holds its database from the first test run in this JVM, so read it there.
        Field controller = DownTasksManager.class.getDeclaredField("dbController");
        controller.setAccessible(true);
        Field db = controller.getType().getDeclaredField("db");
        db.setAccessible(true);
        assertEquals(1, DatabaseUtils.queryNumEntries((SQLiteDatabase) db.get(controller.get(manager)),
                "downtasksmanger", "id=?", new String[]{String.valueOf(added.getId())}));
        manager.removeTaskForViewHolder(added.getId());
    }

    @Test
    public void addTaskRefusesAnEmptyUrlOrPath() {
        DownTasksManager manager = DownTasksManager.getImpl();
        int before = manager.getTaskCounts();
        assertNull(manager.addTask(new DownTasksManagerModel().setUrl("").setPath(path)));
        assertNull(manager.addTask(new DownTasksManagerModel().setUrl(URL)));
        assertEquals(before, manager.getTaskCounts());
    }

    @Test
    public void installWithoutItsFileStartsTheDownloadInstead() throws Exception {
        DownTasksManager manager = DownTasksManager.getImpl();
        Holder holder = new Holder(new View(app));
        DownTasksManagerModel model = new DownTasksManagerModel().setUrl(URL).setPath(path);
        manager.replayOnClickListener(holder.itemView, Strings.text_down_task_install,
                new DownTasksManager.FileDownloadListenerBase(), holder, app, model, null);

        assertEquals(FileDownloadUtils.generateId(URL, path), holder.id);
        assertEquals(model, manager.getById(holder.id));
        assertNull(shadowOf(app).getNextStartedActivity());
        manager.removeTaskForViewHolder(holder.id);
    }

    @Test
    public void installWithItsFileOpensTheInstaller() throws Exception {
        DownTasksManager manager = DownTasksManager.getImpl();
        DownTasksManagerModel model = manager.addTask(new DownTasksManagerModel().setUrl(URL).setPath(path));
        new File(path).createNewFile();
        Holder holder = new Holder(new View(app));
        holder.update(model.getId(), 0);

        manager.replayOnClickListener(holder.itemView, Strings.text_down_task_install,
                new DownTasksManager.FileDownloadListenerBase(), holder, app, model, null);
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        manager.removeTaskForViewHolder(model.getId());
    }
}
