/*
 * Base holder for a list row that shows download state. It keeps the row view plus an id and a
 * position, both -1 until update sets them, and subclasses draw the downloading, not-downloaded,
 * finished and deleted states through the abstract callbacks.
 */
package com.evmevik.baelibrary.ui.adapter;

import android.view.View;

import com.liulishuo.filedownloader.BaseDownloadTask;

public abstract class BaseDownViewHolder {

    public int position;
    public int id;


    public final View itemView;

    public BaseDownViewHolder(View itemView) {
        this.position = -1;
        this.id = -1;
        this.itemView = itemView;
    }

    public final void update(int id, int position) {
        this.id = id;
        this.position = position;
    }

    protected final View findViewById(final int id) {
        final View view = itemView.findViewById(id);
        // The assert is checked only when assertions are enabled; otherwise a missing view is
        // returned as null.
        assert view != null;
        return view;
    }

    protected abstract void assignViews();

    public abstract void updateDownloading(BaseDownloadTask task, long sofar, long total);

    public abstract void updateNotDownloaded(int status, long sofar, long total);

    public abstract void updateDownloaded(long total);

    public abstract void updateDeleteTask(int status);
}
