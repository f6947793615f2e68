package com.evmevik.baelibrary.model.response;

import com.evmevik.baelibrary.model.DownTasksManagerModel;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.File;
import java.util.List;

/**
 * 描述: 游戏列表项
 */

public class GamesBean {


    public DownTasksManagerModel toDownTasksManagerModel() {

        // Builds a new model on each call. Its path comes from getAppFilePath, so it matches the
        // path the adapter uses when it looks a task up by URL and path.
        return new DownTasksManagerModel()
                .setImgUrl(GameIcon)
                .setType(GameCategoryName)
                .setUrl(DownUrl)
                .setKpgameid(getGameId())
                .setAppName(GameName)
                .setAppPackage(PackageName)
                .setFileName(getFileName())
                .setPath(getAppFilePath())
                .setRemark(BriefIntroduction)
                ;
    }


    public String getFileName() {
        // Wrapping the name in a File and calling getName keeps only the part after the last
        // separator, so a name of "a/b" gives "b.apk" and a null GameName gives "null.apk".
        return new File(GameName + ".apk").getName();
    }

    public String getAppFilePath() {
        // The file sits directly under FileDownloader's default save root, so two games with the
        // same name resolve to the same path.
        return FileDownloadUtils.getDefaultSaveRootPath() + "/" + getFileName();
    }


    /**
     * 游戏Id         int
     */
    private int GameId;

    /**
     * 在游戏列表中显示的游戏icon
     */
    private String GameIcon;

    /**
     * 游戏名称        string
     */
    private String GameName;

    /**
     * 游戏标签
     */
    private String GameTag;

    /**
     * 游戏包名
     */
    private String PackageName;

    /**
     * 游戏下载地址
     */
    private String DownUrl;

    /**
     * 游戏分类名称
     */
    private String GameCategoryName;


    /**
     * 二维码分享图片链接
     */
    private String ShareQrCode;


    /**
     * Each entry carries the tag text plus its font and background colour strings.
     */
    private List<GameFeaturesTagBean> GameFeaturesTag;

    /**
     * Shown as the description text in each list row, and copied into the task model as its
     * remark.
     */
    private String BriefIntroduction;

    public String getShareQrCode() {
        return ShareQrCode;
    }

    public void setShareQrCode(String shareQrCode) {
        ShareQrCode = shareQrCode;
    }


    public String getBriefIntroduction() {
        return BriefIntroduction;
    }

    public void setBriefIntroduction(String briefIntroduction) {
        BriefIntroduction = briefIntroduction;
    }

    public String getGameTag() {
        return GameTag;
    }

    public void setGameTag(String gameTag) {
        GameTag = gameTag;
    }


    public int getGameId() {
        return GameId;
    }

    public void setGameId(int gameId) {
        GameId = gameId;
    }

    public String getGameIcon() {
        return GameIcon;
    }

    public void setGameIcon(String gameIcon) {
        GameIcon = gameIcon;
    }

    public String getGameName() {
        return GameName;
    }

    public void setGameName(String gameName) {
        GameName = gameName;
    }

    public String getPackageName() {
        return PackageName;
    }

    public void setPackageName(String packageName) {
        PackageName = packageName;
    }

    public String getDownUrl() {
        return DownUrl;
    }

    public void setDownUrl(String downUrl) {
        DownUrl = downUrl;
    }

    public String getGameCategoryName() {
        return GameCategoryName;
    }

    public void setGameCategoryName(String gameCategoryName) {
        GameCategoryName = gameCategoryName;
    }

    public List<GameFeaturesTagBean> getGameFeaturesTag() {
        return GameFeaturesTag;
    }

    public void setGameFeaturesTag(List<GameFeaturesTagBean> gameFeaturesTag) {
        GameFeaturesTag = gameFeaturesTag;
    }

    public static class GameFeaturesTagBean {
        private String Tag;
        private String FontColor;
        private String BackgroundColor;

        public String getTag() {
            return Tag;
        }

        public void setTag(String tag) {
            Tag = tag;
        }

        public String getFontColor() {
            return FontColor;
        }

        public void setFontColor(String fontColor) {
            FontColor = fontColor;
        }

        public String getBackgroundColor() {
            return BackgroundColor;
        }

        public void setBackgroundColor(String backgroundColor) {
            BackgroundColor = backgroundColor;
        }
    }


}
