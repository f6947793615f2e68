/*
 * Shows a list of games, one row per GamesBean, each with icon, name, tag, introduction, a share
 * button and a download button with a progress bar. getView inflates a row once and keeps its
 * ViewHolder in the view's tag. onBindViewHolder fills the row, wires both buttons and asks
 * DownTasksManager to set the starting download state. ViewHolder draws progress as a percentage,
 * offers continue after a pause or error, and offers open or install once finished; two flags set
 * during progress limit the automatic install and the failure toast to downloads the row has seen
 * running.
 */
package com.evmevik.baelibrary.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.evmevik.baelibrary.app.DownTasksManager;
import com.evmevik.baelibrary.app.ShareActivity;
import com.evmevik.baelibrary.app.Strings;
import com.evmevik.baelibrary.model.DownTasksManagerModel;
import com.evmevik.baelibrary.model.response.GamesBean;
import com.beltato.fengwo.beltato_splash;
import com.evmevik.baelibrary.utils.ResourceUtil;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

public class GameAdapter extends ArrayAdapter<GamesBean> {
    /**
     * The row layout inflated for each new view.
     */
    private int resourceid;
    private List<GamesBean> mGameList;
    /**
     * The second constructor context starts activities and resolves resources, while getContext(),
     * from the first, is used to inflate rows.
     */
    private Context mContext;
    /**
     * One listener shared by every row and passed along on each download click.
     */
    public FileDownloadListener taskDownloadListener = new DownTasksManager.FileDownloadListenerBase();

    public GameAdapter(Context context, int textViewResourceId, List<GamesBean> objects,Context context2) {
        super(context, textViewResourceId, objects);
        resourceid = textViewResourceId;
        mGameList = objects;
        mContext = context2;
    }



    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder viewHolder;
        // A recycled view already holds its ViewHolder in its tag, so only new views are inflated
        // and have their child views looked up.
        if (convertView == null) {
            view = LayoutInflater.from(getContext()).inflate(resourceid, parent, false);
            viewHolder = new ViewHolder(view,mContext);
            viewHolder.assignViews();

            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }
        onBindViewHolder(viewHolder, position);
        return view;
    }


    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // With a null list nothing is bound, and a recycled row keeps whatever it showed before.
        if (mGameList != null) {

            holder.gamesBean = mGameList.get(position);

            holder.BriefIntroduction.setText(holder.gamesBean.getBriefIntroduction());

            /**
             * 加载游戏图标
             * */
            Picasso.with(holder.GameIcon.getContext()).load(holder.gamesBean.getGameIcon()).into(holder.GameIcon);


            holder.GameName.setText(holder.gamesBean.getGameName());
            holder.GameTag.setText(holder.gamesBean.getGameTag());

            // Only the exact tag text "最新" gets the blue background; any other value, null
            // included, gets red.
            if ("最新".equals(holder.gamesBean.getGameTag())){
                holder.GameTag.setBackgroundResource(ResourceUtil.getIdByName(mContext.getApplicationContext(),"color","lbd_bae_colorBlue" ));
            }else{
                holder.GameTag.setBackgroundResource(ResourceUtil.getIdByName(mContext.getApplicationContext(),"color","lbd_bae_colorRed" ));
            }

            // setHolder hands the holder to the listener. holder.gamesBean is read at click time,
            // so the share image sent is that of the game bound to the row when it is clicked.
            holder.ShareQrCode.setOnClickListener(new View.OnClickListener() {
                private ViewHolder holder;

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ShareActivity.class);
                    intent.putExtra("ShareQrCode",holder.gamesBean.getShareQrCode());
                    mContext.startActivity(intent);
                }

                public View.OnClickListener setHolder(ViewHolder holder) {
                    this.holder = holder;
                    return this;
                }
            }.setHolder(holder));


            holder.DownloadState.setOnClickListener(new View.OnClickListener() {

                private ViewHolder holder;
                @Override
                public void onClick(View v) {
                    // check status
                    final CharSequence action = ((TextView) v).getText();

                    // An existing task is found by download URL plus APK path. If there is none, a
                    // fresh model is built from the bean, carrying the same path.
                    DownTasksManagerModel apkModel = DownTasksManager.getImpl().getByUrlPath(holder.gamesBean.getDownUrl(),holder.gamesBean.getAppFilePath());
                    if (apkModel == null){
                        apkModel = holder.gamesBean.toDownTasksManagerModel();
                    }


                    // The button's current text is passed as the action, so what a click does
                    // depends on the label the state callbacks wrote last.
                    DownTasksManager.getImpl().replayOnClickListener(v, action, taskDownloadListener, holder,mContext.getApplicationContext(),apkModel,apkModel.getAppPackage());
                }

                /* 用于获取当前的holder */
                public View.OnClickListener setHolder(ViewHolder holder) {
                    this.holder = holder;
                    return this;
                }
            }.setHolder(holder));

            // Records the row position. The id set here is the one updateNotDownloaded later
            // passes to FileDownloader's pause.
            holder.update(0, position);


            // Uses the same URL and path as the click handler, so the starting state and later
            // clicks refer to the same task.
            DownTasksManager.getImpl().initState(holder.gamesBean.getDownUrl(), holder.gamesBean.getAppFilePath(), holder);


        }
    }




    static class ViewHolder extends BaseDownViewHolder {

        Context context;

        TextView BriefIntroduction;
        ImageView GameIcon;
        TextView GameName;
        TextView GameTag;
        ImageView ShareQrCode;
        TextView DownloadState;
        ProgressBar DownloadProgress;

        GamesBean gamesBean;

        /**
         * Set on every progress update and cleared when it triggers an install, so an automatic
         * install starts only after this holder has seen progress, and only once per such run.
         */
        private boolean isfromprocess = false;
        /**
         * Works the same way for the failure toast: it is shown only after progress has been seen,
         * and once per run.
         */
        private boolean iserrorfromprocess = false;

        public ViewHolder(final View itemView,Context context) {
            super(itemView);
            this.context = context;
            assignViews();
        }

        @Override
        protected void assignViews() {
            // Each id is resolved by name at run time through ResourceUtil, using the application
            // context.
            BriefIntroduction = (TextView) itemView.findViewById(ResourceUtil.getIdByName(itemView.getContext().getApplicationContext(),"id","lbd_bae_list_pop_info" ));
            GameIcon = (ImageView) itemView.findViewById(ResourceUtil.getIdByName(itemView.getContext().getApplicationContext(),"id","lbd_bae_logo" ));
            GameName = (TextView) itemView.findViewById(ResourceUtil.getIdByName(itemView.getContext().getApplicationContext(),"id","lbd_bae_list_pop_text" ));
            GameTag = (TextView) itemView.findViewById(ResourceUtil.getIdByName(itemView.getContext().getApplicationContext(),"id","lbd_bae_list_pop_tag" ));
            ShareQrCode = (ImageView) itemView.findViewById(ResourceUtil.getIdByName(itemView.getContext().getApplicationContext(),"id","lbd_bae_list_pop_qr" ));
            DownloadProgress = (ProgressBar) itemView.findViewById(ResourceUtil.getIdByName(itemView.getContext().getApplicationContext(),"id","lbd_bae_list_pop_progressBar" ));
            DownloadState = (TextView)itemView.findViewById(ResourceUtil.getIdByName(itemView.getContext().getApplicationContext(),"id","lbd_bae_list_pop_btn_text" ));
        }

        @Override
        public void updateDownloaded(long total) {
            // A finished download always shows a full bar.
            DownloadProgress.setMax(100);
            DownloadProgress.setProgress(100);

            File file = new File(gamesBean.getAppFilePath());
            // An installed package gets the open label. Otherwise the row shows the install label,
            // and the install starts by itself only when the flag shows the download was seen
            // running.
            if (AppUtils.isAppInstalled(gamesBean.getPackageName())) {
                DownloadState.setText(Strings.text_down_task_open);
            } else {
                DownloadState.setText(Strings.text_down_task_install);
                if (isfromprocess) {
                    isfromprocess = false;
                    beltato_splash.install(this.context, file);
                }
            }
        }

        @Override
        public void updateNotDownloaded(int status, long sofar, long total) {

            switch (status) {
                case FileDownloadStatus.warn:
                case FileDownloadStatus.error:
                {
                    // The task is paused by the holder's id before continue is offered.
                    FileDownloader.getImpl().pause(id);
                    DownloadState.setText(Strings.text_down_task_continue);

                    if (iserrorfromprocess) {
                        iserrorfromprocess = false;
                        ToastUtils.showShort("下载失败");
                    }

                    break;
                }

                case FileDownloadStatus.paused:
                case FileDownloadStatus.INVALID_STATUS:
                {
                    DownloadState.setText(Strings.text_down_task_continue);

                    // For example, 512 of 2048 bytes gives 0.25 and a bar at 25; when either count
                    // is zero or negative, the bar resets to 0.
                    if (sofar > 0 && total > 0) {
                        final float percent = sofar
                                / (float) total;
                        int p = (int) (percent * 100);
                        DownloadProgress.setMax(100);
                        DownloadProgress.setProgress(p);

                    } else {
                        DownloadProgress.setMax(100);
                        DownloadProgress.setProgress(0);
                    }
                    break;
                }
                // Any other status leaves the row unchanged.
                default:
                {
                    break;
                }
            }
        }

        @Override
        public void updateDownloading(BaseDownloadTask task, long sofar, long total) {
            switch (task.getStatus()) {
                case FileDownloadStatus.pending:
                case FileDownloadStatus.started:
                case FileDownloadStatus.connected:
                case FileDownloadStatus.progress:
                {
                    // Uses float division, then truncation: 300 of 1000 gives 30, shown as "30%",
                    // and 999 of 1000 gives 99 because the cast drops the fraction.
                    final float percent = sofar
                            / (float) total;
                    int p = (int) (percent * 100);
                    Log.d("GameAdapter","updateDownloading " + p);
                    DownloadProgress.setMax(100);
                    DownloadProgress.setProgress(p);
                    DownloadState.setText(p + "%");

                    isfromprocess = true;
                    iserrorfromprocess = true;
                    break;
                }
                default:
                    break;
            }
        }

        public void updateDeleteTask(int p) {

        }
    }



}
