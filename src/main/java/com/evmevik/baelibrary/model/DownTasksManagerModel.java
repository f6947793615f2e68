/*
 * Mutable record of one download task. Each setter returns the same object, so values can be
 * chained as in setId(3).setUrl(u).setType(t). toContentValues copies all ten fields into a
 * ContentValues keyed by the public constants, which are the names to use when reading the values
 * back.
 */
package com.evmevik.baelibrary.model;

import android.content.ContentValues;

public class DownTasksManagerModel {
    /**
     * Keys used by toContentValues, one per field; APPPACKAGE maps appPackage to the all-lowercase
     * key "apppackage", so lookups should use these constants rather than field names.
     */
    public static final String FILENAME = "fileName";
    public static final String ID = "id";
    public static final String URL = "url";
    public static final String PATH = "path";
    public static final String KPGAMEID = "kpgameid";
    public static final String IMGURL = "imgUrl";
    public static final String APPNAME = "appName";
    public static final String APPPACKAGE = "apppackage";
    public static final String TYPE = "type";
    public static final String REMARK = "remark";

    /**
     * Int fields default to 0 and String fields to null when their setters are never called.
     */
    private int id;
    private String fileName;
    private String url;
    private String path;
    private int kpgameid;
    private String appName;
    private String imgUrl;
    private String appPackage;
    private String type;
    private String remark;


    public int getId() {
        return id;
    }

    public DownTasksManagerModel setId(int id) {
        this.id = id;
        return this;
    }

    public String getFileName() {
        return fileName;
    }

    public DownTasksManagerModel setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public DownTasksManagerModel setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getPath() {
        return path;
    }

    public DownTasksManagerModel setPath(String path) {
        this.path = path;
        return this;
    }

    public DownTasksManagerModel setKpgameid(int kpgameid) {
        this.kpgameid = kpgameid;
        return this;
    }

    public int getKpgameid() {
        return kpgameid;
    }

    public DownTasksManagerModel setAppName(String appName) {
        this.appName = appName;
        return this;
    }

    public String getAppName() {
        return appName;
    }

    public DownTasksManagerModel setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
        return this;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public DownTasksManagerModel setAppPackage(String appPackage) {
        this.appPackage = appPackage;
        return this;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public DownTasksManagerModel setType(String type) {
        this.type = type;

        return this;
    }

    public String getType() {
        return type;
    }

    public DownTasksManagerModel setRemark(String remark) {
        this.remark = remark;
        return this;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * Every key is always put: an unset String is stored as a null value and an unset id or
     * kpgameid as 0, so the result always holds ten entries.
     */
    public ContentValues toContentValues() {
        ContentValues cv = new ContentValues();
        cv.put(ID, id);
        cv.put(FILENAME, fileName);
        cv.put(URL, url);
        cv.put(PATH, path);
        cv.put(KPGAMEID, kpgameid);
        cv.put(IMGURL, imgUrl);
        cv.put(APPNAME, appName);
        cv.put(APPPACKAGE, appPackage);
        cv.put(TYPE, type);
        cv.put(REMARK, remark);

        return cv;
    }

}
