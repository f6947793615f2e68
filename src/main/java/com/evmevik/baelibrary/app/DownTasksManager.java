/*
 * Keeps a single shared registry of app download tasks that ties FileDownloader downloads to list
 * rows. Download records are stored in an SQLite table and loaded into modelList when the instance
 * is built. Running tasks are kept in taskSparseArray by download id. Each task's tag points to
 * the BaseDownViewHolder that shows it, so the nested listener can send progress, pause, error and
 * completion to the right row. initState reads the downloader's status code and the files on disk
 * to choose what a row shows. replayOnClickListener maps the row's button label to pause, start,
 * install or open.
 */
package com.evmevik.baelibrary.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.evmevik.baelibrary.model.DownTasksManagerModel;
import com.evmevik.baelibrary.ui.adapter.BaseDownViewHolder;
import com.beltato.fengwo.beltato_splash;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadConnectListener;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.exception.FileDownloadNetworkPolicyException;
import com.liulishuo.filedownloader.exception.FileDownloadOutOfSpaceException;
import com.liulishuo.filedownloader.util.FileDownloadHelper;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Only one instance is reachable, through getImpl, and every caller shares its task map, record
 * list and database connection.
 */
public class DownTasksManager {

    /**
     * Maps a download id to the task started for it in this process. It is emptied by releaseTask,
     * so after onDestroy getTask returns null until tasks are started again.
     */
    private SparseArray<BaseDownloadTask> taskSparseArray;
    /**
     * HolderClass is initialized on the first getImpl call, so the constructor runs once then,
     * opens the database and loads all records.
     */
    public static DownTasksManager getImpl() {
        return HolderClass.INSTANCE;
    }

    public BaseDownloadTask getTask(int id) {
        return taskSparseArray.get(id);
    }

    /**
     * Keyed by the downloader id. Starting the same url and path again replaces the earlier task
     * object under that id.
     */
    public void addTaskForViewHolder(final BaseDownloadTask task) {
        taskSparseArray.put(task.getId(), task);
    }

    /**
     * 移除taks from manager
     * 移除进度及状态
     */
    public void removeTaskForViewHolder(int id) {
        // The running task is dropped first. Then the one matching record is removed from
        // FileDownloader's stored state, the database and the in-memory list. The loop breaks
        // right after modelList.remove(i) because addTask never stores two records with the same
        // id, and removal shifts the later indexes.
        taskSparseArray.remove(id);
        for (int i = 0; i < modelList.size(); i++) {
            if (modelList.get(i).getId() == id) {
                FileDownloader.getImpl().clear(modelList.get(i).getId(), modelList.get(i).getPath());
                dbController.delTask(modelList.get(i));
                modelList.remove(i);
                break;
            }
        }
    }

    /**
     * Sets the holder as the task's tag, which is where the listener's checkCurrentHolder looks
     * for it. This does nothing if no task with this id is running in this process.
     */
    public void updateViewHolder(final int id, final BaseDownViewHolder holder) {
        final BaseDownloadTask task = taskSparseArray.get(id);
        if (task != null) {
            task.setTag(holder);
        }
    }

    /**
     * Forgets the running tasks; the task records stay in the database, as modelList does.
     */
    public void releaseTask() {
        taskSparseArray.clear();
    }

    /**
     * Shared download callback that forwards each state change to the holder found in the task's
     * tag. Every callback returns early when no matching holder is bound.
     */
    public static class FileDownloadListenerBase extends FileDownloadSampleListener {
        /**
         * Used only by completed, to send the install broadcast when no row is showing the task.
         */
        Activity activity;
        public void setActivity(Activity a){
            activity=a;
        }

        /**
         * The tag can still point to a holder that update() has since moved to another download
         * id. Comparing tag.id with the task id stops progress from being drawn on the wrong row.
         */
        protected BaseDownViewHolder checkCurrentHolder(final BaseDownloadTask task) {
            final BaseDownViewHolder tag = (BaseDownViewHolder) task.getTag();
            if (tag == null) {
                return null;
            }
            if (tag.id != task.getId()) {
                return null;
            }
            return tag;
        }

        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            super.pending(task, soFarBytes, totalBytes);
            final BaseDownViewHolder holder = checkCurrentHolder(task);
            if (holder == null) {
                return;
            }

            holder.updateDownloading(task, soFarBytes, totalBytes);
        }

        @Override
        protected void started(BaseDownloadTask task) {
            super.started(task);
            final BaseDownViewHolder tag = checkCurrentHolder(task);
            if (tag == null) {
                return;
            }

            // started carries no byte counts, so the task's own large-file counters are used
            // instead.
            tag.updateDownloading(task, task.getLargeFileSoFarBytes(), task.getLargeFileTotalBytes());

        }

        @Override
        protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
            super.connected(task, etag, isContinue, soFarBytes, totalBytes);

            final BaseDownViewHolder tag = checkCurrentHolder(task);
            if (tag == null) {
                return;
            }

            tag.updateDownloading(task, soFarBytes, totalBytes);
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            super.progress(task, soFarBytes, totalBytes);

            final BaseDownViewHolder tag = checkCurrentHolder(task);
            if (tag == null) {
                return;
            }

            tag.updateDownloading(task, soFarBytes, totalBytes);
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            // The generic error toast is shown even when no row is bound. The space and network
            // toasts below only appear if a matching holder exists.
            ToastUtils.showLong(Strings.text_down_task_state_error);
            super.error(task, e);
            final BaseDownViewHolder tag = checkCurrentHolder(task);
            if (tag == null) {
                return;
            }

            if (e instanceof FileDownloadOutOfSpaceException) {
                // 存储空间不足
                ToastUtils.showLong("存储空间不足");
            } else if (e instanceof FileDownloadNetworkPolicyException) {
                // Wifi链接中断，下载暂停
                ToastUtils.showLong("Wifi链接中断，下载暂停");
            }

            // -1: error
            tag.updateNotDownloaded(-1, task.getLargeFileSoFarBytes(), task.getLargeFileTotalBytes());
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            // The paused row shows the bytes reached so far, passed with status -2.
            super.paused(task, soFarBytes, totalBytes);
            final BaseDownViewHolder tag = checkCurrentHolder(task);
            if (tag == null) {
                return;
            }

            // -2: paused
            tag.updateNotDownloaded(-2, soFarBytes, totalBytes);
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            // If a holder is bound, its row shows the finished size. If not, and an activity was
            // set, a broadcast carrying the downloaded file path under "filePathName" is sent
            // instead.
            super.completed(task);

            final BaseDownViewHolder tag = checkCurrentHolder(task);
            if (tag == null) {
                if(activity!=null){
                    Intent intent = new Intent("com.cyjh.ifengwan.broadcast.TO_SYS_INSTALL_ACTIVITY_BROADCAST");
                    intent.putExtra("filePathName", task.getPath());
                    activity.sendBroadcast(intent);
                }

                return;
            }

            tag.updateDownloaded(task.getLargeFileTotalBytes());

        }

        @Override
        protected void warn(BaseDownloadTask task) {
            // Like error, the toast comes before the holder check, so it also appears when no row
            // shows the task.
            ToastUtils.showLong(Strings.text_down_task_state_error);
            super.warn(task);
            final BaseDownViewHolder tag = checkCurrentHolder(task);
            if (tag == null) {
                return;
            }

            // -4: warn
            tag.updateNotDownloaded(-4, task.getLargeFileSoFarBytes(), task.getLargeFileTotalBytes());

        }


    }

    /**
     * Removes any previous listener before adding the new one, so at most one listener from this
     * manager stays registered.
     */
    private void registerServiceConnectionListener(FileDownloadConnectListener listener) {
        if (this.listener != null) {
            FileDownloader.getImpl().removeServiceConnectListener(this.listener);
        }

        this.listener = listener;
        FileDownloader.getImpl().addServiceConnectListener(this.listener);
    }

    /**
     * Clears the field so a later registerServiceConnectionListener does not try to remove it
     * again.
     */
    private void unregisterServiceConnectionListener() {
        FileDownloader.getImpl().removeServiceConnectListener(listener);
        listener = null;
    }

    private FileDownloadConnectListener listener;

    /**
     * modelList starts as a copy of every row in the table, in the order getAllTasks returns them.
     */
    private DownTasksManager() {
        taskSparseArray = new SparseArray<>();
        dbController = new TasksManagerDBController();
        modelList = dbController.getAllTasks();

    }

    private static class HolderClass {

        private final static DownTasksManager INSTANCE = new DownTasksManager();
    }

    // for setup database to cache downloaded-task list in view holder
    private TasksManagerDBController dbController;

    // for cache downloaded-task's info list in view holder
    // 为ViewHolder缓存下载任务的列表
    private List<DownTasksManagerModel> modelList;

    /**
     * Binding and listener registration only happen when the service is not yet connected. If it
     * is already connected, the given listener is never registered.
     */
    public void onCreate(final FileDownloadConnectListener listener) {

        if (!FileDownloader.getImpl().isServiceConnected()) {
            FileDownloader.getImpl().bindService();
            registerServiceConnectionListener(listener);

        }
    }

    /**
     * Removes the connection listener and forgets running tasks. The database and modelList are
     * left untouched, so getTaskCounts still counts every record.
     */
    public void onDestroy() {

        unregisterServiceConnectionListener();
        releaseTask();
    }

    public boolean isReady() {
        return FileDownloader.getImpl().isServiceConnected();
    }

    /**
     * position indexes modelList directly. An index outside 0 to getTaskCounts()-1 makes the list
     * throw.
     */
    public DownTasksManagerModel getBySort(final int position) {
        return modelList.get(position);
    }

    public DownTasksManagerModel getById(final int id) {
        for (DownTasksManagerModel model : modelList) {
            if (model.getId() == id) {
                return model;
            }
        }

        return null;
    }

    public DownTasksManagerModel getByUrlPath(final String url, final String path) {
        // Uses the same id derivation as addTask. A url and path pair matches a record only if
        // both are exactly the strings it was stored with.
        final int id = FileDownloadUtils.generateId(url, path);
        for (DownTasksManagerModel model : modelList) {
            if (model.getId() == id) {
                return model;
            }
        }
        return null;
    }

    /**
     * Returns false and shows the row as downloaded with size 0 when no record exists. Otherwise
     * it binds the holder to the record's id and picks a display from the downloader status. For
     * example, status -2 with the temp file on disk leads to updateNotDownloaded(-2, soFar,
     * total).
     */
    public boolean initState(final String url, final String path, final BaseDownViewHolder holder) {
        int status;
        final DownTasksManagerModel model = DownTasksManager.getImpl().getByUrlPath(url, path);

        if (model == null) {
            holder.updateDownloaded(0);
            return false;
        }

        holder.update(model.getId(), holder.position);
        DownTasksManager.getImpl().updateViewHolder(holder.id, holder);

        final BaseDownloadTask task;
        DownTasksManager.getImpl().isReady();

        // Status codes follow FileDownloader: 1 pending, 6 started, 2 connected, 3 progress, -1
        // error, -2 paused, -3 completed, -4 warn.
        status = DownTasksManager.getImpl().getStatus(model.getId(), model.getPath());

        Log.d("DownTasksManager", "status" + status);
        // In these early states only a task started in this process can be drawn. A record with no
        // entry in taskSparseArray leaves the row as it was.
        if (status == 1 || status == 6 || status == 2) {
            // pending, started or connected
            task = DownTasksManager.getImpl().getTask(model.getId());
            if (task != null) {
                holder.updateDownloading(task, DownTasksManager.getImpl().getSoFar(model.getId()),
                        DownTasksManager.getImpl().getTotal(model.getId()));
            }
        } else if (!DownTasksManager.getImpl().isDownloaded(status) && !AppUtils.isAppInstalled(model.getAppPackage())) {
            // Either the finished file or the downloader's temp file counts as partial data on
            // disk.
            if (new File(model.getPath()).exists() || new File(FileDownloadUtils.getTempPath(model.getPath())).exists()) {

                // 3: progress
                if (status == 3) {
                    task = DownTasksManager.getImpl().getTask(model.getId());
                    if (task != null) {
                        holder.updateDownloading(task,
                                DownTasksManager.getImpl().getSoFar(model.getId()), DownTasksManager.getImpl().getTotal(model.getId()));
                    }
                } else {
                    holder.updateNotDownloaded(status, DownTasksManager.getImpl().getSoFar(model.getId()),
                            DownTasksManager.getImpl().getTotal(model.getId()));
                }
            } else {
                // With no file on disk, byte counts are read only when a task is known. Otherwise
                // the row gets zeros with the current status.
                task = DownTasksManager.getImpl().getTask(model.getId());
                if (task != null) {
                    holder.updateNotDownloaded(status,DownTasksManager.getImpl().getSoFar(model.getId()),
                            DownTasksManager.getImpl().getTotal(model.getId()));
                } else {
                    holder.updateNotDownloaded(status, 0, 0);
                }

            }
        } else {
            // Reached when the status is -3, or when the record's app package is already
            // installed. Either way the row shows the downloaded total.
            holder.updateDownloaded(DownTasksManager.getImpl().getTotal(model.getId()));
        }

        return true;
    }

    // -3: completed
    public boolean isDownloaded(final int status) {
        return status == -3;
    }

    public int getStatus(final int id, final String path) {
        return FileDownloader.getImpl().getStatus(id, path);
    }

    public long getTotal(final int id) {
        return FileDownloader.getImpl().getTotal(id);
    }

    public long getSoFar(final int id) {
        return FileDownloader.getImpl().getSoFar(id);
    }

    public int getTaskCounts() {
        return modelList.size();
    }

    /**
     * Counts the records whose current downloader status is 3 (progress). Each record costs one
     * status query.
     */
    public int getProcessCounts() {
        int ProcessCount = 0;
        for (int j = 0; j < modelList.size(); j++) {
            if (getStatus(modelList.get(j).getId(), modelList.get(j).getPath()) == 3) {
                ProcessCount++;
            }
        }
        return ProcessCount;
    }

    /**
     * Returns null when the url or path is empty. If a record with the derived id exists, it is
     * returned as is. Otherwise the given model is returned, and it is added to modelList only if
     * the database insert succeeded.
     */
    public DownTasksManagerModel addTask(final DownTasksManagerModel model) {
        if (TextUtils.isEmpty(model.getUrl()) || TextUtils.isEmpty(model.getPath())) {
            return null;
        }

        final int id = FileDownloadUtils.generateId(model.getUrl(), model.getPath());
        DownTasksManagerModel modelsave = DownTasksManager.getImpl().getById(id);
        if (modelsave == null) {
            // dbController.addTask also writes the derived id into the model, so the model
            // returned below carries it.
            if (DownTasksManager.getImpl().dbController.addTask(model) != null) {
                modelList.add(model);
            }
            modelsave=model;
        }
        return modelsave;
    }

    /**
     * Applies the single-holder version to each holder in order. A null list does nothing.
     */
    public void replaceListener(FileDownloadListener fileDownloadListenerBase, List<BaseDownViewHolder> holders) {

        if (holders != null) {
            for (int i = 0; i < holders.size(); i++) {
                replaceListener(fileDownloadListenerBase, holders.get(i));
            }
        }

    }
    //替换下载回调
    public void replaceListener(FileDownloadListener fileDownloadListenerBase, BaseDownViewHolder holder) {
        if (holder == null|| modelList==null){
            return;
        }
        for (int i = 0; i < modelList.size(); i++) {
            if (holder.id == modelList.get(i).getId()) {
                // Moves callbacks for the holder's download to the given listener. If no record
                // has the holder's id, no listener is replaced, but the holder is still bound and
                // refreshed below.
                FileDownloader.getImpl().replaceListener(modelList.get(i).getId(), fileDownloadListenerBase);
                break;
            }
        }
        // Re-tags the task with this holder before initState, so callbacks and the refreshed state
        // target the same row.
        DownTasksManager.getImpl().updateViewHolder(holder.id, holder);
        DownTasksManagerModel model = DownTasksManager.getImpl().getById(holder.id);
        if (model != null) {
            DownTasksManager.getImpl().initState(model.getUrl(), model.getPath(), holder);
        } else {
            holder.updateDownloaded(0);
        }

    }

    /**
     * The button label decides the action. An install label without a record or without the file
     * on disk is treated as start. A label containing "%" is taken as a progress label and pauses
     * the download.
     */
    public void replayOnClickListener(View v, CharSequence text, FileDownloadListener taskDownloadListener, BaseDownViewHolder holder, Context context,DownTasksManagerModel newModel,String appPackage) {
        DownTasksManagerModel model = DownTasksManager.getImpl().getById(holder.id);
        if (text.equals(Strings.text_down_task_install)) {
            if (model != null) {
                if (!new File(model.getPath()).exists()) {
                    text = Strings.text_down_task_start;
                }
            } else {
                text = Strings.text_down_task_start;
            }
        }
        if (text.equals(Strings.text_down_task_pause) || text.toString().indexOf("%") != -1) {
            FileDownloader.getImpl().pause(holder.id);
        } else if (text.equals(Strings.text_down_task_start) || text.equals(Strings.text_down_task_continue)) {
            // to start
            if (model == null) {
                // A first start stores newModel, then binds the holder to the new id with position
                // 0.
                model = DownTasksManager.getImpl().addTask(newModel);
                holder.update(model.getId(), 0);
            }

            // Asks for up to 100 progress callbacks per download, each delivered to the given
            // listener.
            final BaseDownloadTask task = FileDownloader.getImpl().create(model.getUrl()).setPath(model.getPath())
                    .setCallbackProgressTimes(100).setListener(taskDownloadListener);

            // The task is registered and tagged with the holder before start(), so the very first
            // callbacks already find the row.
            DownTasksManager.getImpl().addTaskForViewHolder(task);

            DownTasksManager.getImpl().updateViewHolder(holder.id, holder);
            task.start();

        } else if (text.equals(Strings.text_down_task_install)) {
            // to install
            if (model != null) {
                // Installs from the record's stored path. A null record does nothing.
                beltato_splash.install(context, new File(model.getPath()));
            }
        } else if (text.equals(Strings.text_down_task_open)) {
            AppUtils.launchApp(appPackage);
        } else {
            assert false;
        }
    }

    /**
     * Opens the download-records database. Version 2 matches the handling in onUpgrade.
     */
    private static final class TasksManagerDBOpenHelper extends SQLiteOpenHelper {

        public final static String DATABASE_NAME = "downtasksmanger.db";
        public final static int DATABASE_VERSION = 2;

        public TasksManagerDBOpenHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {

                try {
                    // id is an INTEGER PRIMARY KEY, so inserting a second row with the same id
                    // fails. insert then returns -1, which addTask reports as null. A creation
                    // failure only shows a toast with the SQLite message.
                    db.execSQL("CREATE TABLE IF NOT EXISTS " + TasksManagerDBController.TABLE_NAME + String.format("(%s INTEGER PRIMARY KEY, %s VARCHAR, %s VARCHAR, %s VARCHAR, %s INTEGER, %s VARCHAR, %s VARCHAR, %s VARCHAR, %s VARCHAR, %s VARCHAR )",
                                    "id", "fileName", "url", "path", "kpgameid",
                                    "imgUrl", "appName", "apppackage", "type", "remark"));

                } catch (SQLException e) {
                    ToastUtils.showLong(e.getMessage());
                }

        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {


                // Only the move from version 1 to 2 does anything: it deletes every row and keeps
                // the table. Other version pairs leave the data unchanged.
                if(oldVersion == 1 && newVersion == 2)
                {
                    db.delete(TasksManagerDBController.TABLE_NAME,null,null);
                }

        }

        @Override
        public void onOpen(SQLiteDatabase db) {
            super.onOpen(db);
        }
    }


    private static class TasksManagerDBController {

        public final static String TABLE_NAME = "downtasksmanger";

        private final SQLiteDatabase db;

        private TasksManagerDBController() {
            // Opens a writable database with the application context held by FileDownloadHelper.
            // The connection stays open for the life of the singleton.
            final TasksManagerDBOpenHelper dbHelper = new TasksManagerDBOpenHelper(FileDownloadHelper.getAppContext());
            db = dbHelper.getWritableDatabase();
        }

        public List<DownTasksManagerModel> getAllTasks() {
            final Cursor c = db.rawQuery("SELECT * FROM " + TABLE_NAME, null);
            final List<DownTasksManagerModel> list = new ArrayList<>();
            DownTasksManagerModel model;
            try {
                // Returns an empty list for an empty table. Otherwise it walks from the last row
                // back to the first, so the list is in reverse of the query's row order. The
                // finally block closes the cursor on both paths.
                if (!c.moveToLast()) {
                    return list;
                }

                do {
                    model = new DownTasksManagerModel();
                    // Each column is read by name, so the read depends on the column names used in
                    // TasksManagerDBOpenHelper.onCreate.
                    model.setId(c.getInt(c.getColumnIndex("id")));
                    model.setFileName(c.getString(c.getColumnIndex("fileName")));
                    model.setUrl(c.getString(c.getColumnIndex("url")));
                    model.setPath(c.getString(c.getColumnIndex("path")));
                    model.setKpgameid(c.getInt(c.getColumnIndex("kpgameid")));
                    model.setImgUrl(c.getString(c.getColumnIndex("imgUrl")));
                    model.setAppName(c.getString(c.getColumnIndex("appName")));
                    model.setAppPackage(c.getString(c.getColumnIndex("apppackage")));
                    model.setType(c.getString(c.getColumnIndex("type")));
                    model.setRemark(c.getString(c.getColumnIndex("remark")));

                    list.add(model);

                } while (c.moveToPrevious());
            } finally {
                if (c != null) {
                    c.close();
                }
            }

            return list;
        }

        public DownTasksManagerModel addTask(final DownTasksManagerModel model) {
            // 这里必须合理的用户应该将tasks的数据id设置一致
            if (TextUtils.isEmpty(model.getUrl()) || TextUtils.isEmpty(model.getPath())) {
                return null;
            }

            // The id is derived from url and path here, so the same pair always maps to the same
            // row and the same FileDownloader task.
            final int id = FileDownloadUtils.generateId(model.getUrl(), model.getPath());
            model.setId(id);
            final long rowId = db.insert(TABLE_NAME, null, model.toContentValues());
            final boolean succeed = rowId != -1;

            if (succeed) {
                return model;
            } else {
                return null;
            }
        }

        public boolean delTask(final DownTasksManagerModel model) {
            final long rowId = db.delete(TABLE_NAME, "id=?",
                    new String[]{String.valueOf(model.getId())});

            return rowId != -1;
        }

        public boolean delTask(final BaseDownloadTask task) {

            final long rowId = db.delete(TABLE_NAME, "id=?",
                    new String[]{String.valueOf(task.getId())});
            return rowId != -1;
        }

    }
}
