package com.dradator.hidemod.h1.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Entry activity. On first launch it unzips the bundled archives into app data and external
 * storage, then hands over to WelcomeActivity.
 */
public class StartActivity extends Activity {
    private String fileName = "ccdata"; // 储存对象
    private String key = "state"; // 储存标识
    private ProgressDialog progressDialog; // 进度条
    private String noticeTitle = "游戏提示"; // 提示标题
    private String noticeMsg = "第一次进入需要解压数据，请稍后..."; // 提示信息
    private boolean once = false; // 是否已经解压过数据
    private boolean unpackFailed = false; // Set when an entry could not be unpacked.

    private String dataDirToken = "$$Da"; // data目录模版
    private String sdDirToken = "$$Sd"; // sd目录模版
    private String packageToken = "$$pack"; // 包名模版
    private String assetsData = "data.cfbe"; // data文件名
    private String assetsObb = "obb.cfbe"; // obb文件名

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 1、判断assets中是否存在游戏资源文件
        try {
            boolean emptyData = false;
            String[] fileNames = getAssets().list("");
            List<String> fileList = Arrays.asList(fileNames);
            // Extraction is skipped only when both archives are absent. If either one exists, the
            // first-run path copies both, and a missing one only logs an error inside copyfile.
            if (!fileList.contains(assetsData) && (!fileList.contains(assetsObb))) {
                emptyData = true;
            }
            if (emptyData) {
                startWelcome();
                return;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // 2、判断是否第一次进入游戏
        once = getSharedPreferences(fileName, 0).getBoolean(key, false);
        if (once) {
            startWelcome();
        } else {
            progressDialog = new ProgressDialog(this);
            progressDialog.setProgress(0);
            progressDialog.setProgress(1);
            progressDialog.setTitle(noticeTitle);
            progressDialog.setMessage(noticeMsg);
            // Not cancelable, so the user cannot dismiss it before startWelcome runs.
            progressDialog.setCancelable(false);
            progressDialog.show();

            // Unzipping runs off the main thread. The empty Message only signals that it has
            // finished.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    ccplaydata();
                    Message msg = new Message();
                    mHandler.sendMessage(msg);
                }
            }.start();
        }
    }

    /**
     * Built without a Looper argument, so it is bound to the thread that creates the activity, and
     * handleMessage runs on the main thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // commit() writes synchronously, so the flag is stored before finish(). It stays unset
            // when an entry could not be unpacked, so the next launch unpacks again.
            if (!unpackFailed) {
                getSharedPreferences(fileName, 0).edit().putBoolean(key, true).commit();
            }
            startWelcome();
        }
    };

    private void startWelcome() {
        Intent intent = new Intent(this, WelcomeActivity.class);
        startActivity(intent);
        finish();
    }

    /***********************************************************************************************
     *  以下的代码作用是从assets目录下读取数据，然后解压数据到相应目录下面
     **********************************************************************************************/

    public String getPath(String filename) {
        String ret = filename.replace(dataDirToken, "/data/data");
        ret = ret.replace(sdDirToken, Environment.getExternalStorageDirectory().toString());
        ret = ret.replace(packageToken, getPackageName());
        return ret;
    }

    private void ccplaydata() {
        // Keep the trailing slashes: copyfile appends entry names directly to these strings.
        String path1 = dataDirToken + "/" + packageToken + "/"; // /data/data/com.xxx.xxx/
        String path2 = sdDirToken + "/"; // /storage/emulated/0/
        copyfile(path1, assetsData);
        copyfile(path2, assetsObb);
    }

    /**
     * Unzips asset fn under dstpath. An entry whose target already exists is left untouched, so a
     * rerun only fills in missing files.
     */
    private void copyfile(String dstpath, String fn) {
        AssetManager mgr = getAssets();
        String dstpathstr = getPath(dstpath);
        File dstf = new File(dstpathstr);
        if(!dstf.exists())
            dstf.mkdirs();
        try {
            @SuppressWarnings("all")
            InputStream in = mgr.open(fn);
            byte [] buffer = new byte [1024 * 2];
            ZipInputStream zipin=new ZipInputStream(in);
            ZipEntry ze;
            try {
                while ((ze = zipin.getNextEntry()) != null) {
                    File entryFile = new File(dstpathstr + ze.getName());
                    if (!entryFile.exists()) {
                        if(ze.isDirectory())
                            entryFile.mkdirs();
                        else {
                            byte [] droidBuf = new byte [1024 * 2];
                            // Parent folders are created here because an archive may list files
                            // without separate directory entries.
                            File pparent = new File(entryFile.getParent());
                            if(!pparent.exists())
                                pparent.mkdirs();
                            // Written beside the entry and renamed once complete, so a run cut
                            // short leaves no partial file under the entry's name.
                            File part = new File(entryFile.getPath() + ".part");
                            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(part), droidBuf.length);
                            int bytesRead;
                            // Returns -1 at the end of the current entry, not the end of the
                            // archive.
                            while ((bytesRead = zipin.read(buffer, 0, buffer.length)) != -1) {
                                bos.write(buffer, 0, bytesRead);
                            }
                            bos.flush();
                            bos.close();
                            part.renameTo(entryFile);
                        }
                    }
                }
                zipin.close();
            } catch (Exception e) {
               e.printStackTrace();
               unpackFailed = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed here so the dialog does not outlive the finished activity's window.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

}
