/*
 * Builds the form-encoded body of a request from the object's own instance fields, which it reads
 * by reflection. initDefaultData first fills in the version, device and channel fields. It then
 * turns the remaining fields into JSON, stores the encrypted JSON in Data, picks R and derives
 * Sign from the same JSON, and returns the sorted key=value pairs. toPrames calls it and appends
 * Sign. A subclass adds request fields just by declaring them, because the reflection walk climbs
 * from the runtime class up through this one, and addFilter names fields to leave out.
 */
package com.evmevik.baelibrary.model.request;

import android.content.Context;

import com.blankj.utilcode.util.AppUtils;
import com.cyjh.cjencrypt.CJEncrypt;
import com.cyjh.cjencrypt.EncryptJni;
import com.evmevik.baelibrary.app.PhoneUtil;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;

/**
 * <Pre>
 *      网络请求的基础对象
 * </Pre>
 */
public class BaseRequestInfo implements Serializable {

    /**
     * Holds the field names passed to addFilter. It stays null until the first call, and
     * getRecursion never lists this field itself.
     */
    private List<String> fiterList;

    /**
     * 数据内容、游戏Id、渠道名称、版本号、版本代码、设备识别码、随机数、签名
     */

    private String Data = "";
    private String AppId = "YOUR_APP_ID";
    private String ChannelName = "";
    private String AppVersion = "";
    private int AppVersionCode = 0;
    private String IMEI = "";

    /**
     * Stays -1 until initDefaultData replaces it with a value from 0 to 7.
     */
    private int R = -1;
    private String Sign = "";

    public String getAppId() {
        return AppId;
    }

    public void setAppId(String appId) {
        AppId = appId;
    }

    public String getData() {
        return Data;
    }

    public void setData(String data) {
        Data = data;
    }


    public String getChannelName() {
        return ChannelName;
    }

    public void setChannelName(String channelName) {
        ChannelName = channelName;
    }

    public String getAppVersion() {
        return AppVersion;
    }

    public void setAppVersion(String appVersion) {
        AppVersion = appVersion;
    }

    public int getAppVersionCode() {
        return AppVersionCode;
    }

    public void setAppVersionCode(int appVersionCode) {
        AppVersionCode = appVersionCode;
    }


    public String getIMEI() {
        return IMEI;
    }

    public void setIMEI(String IMEI) {
        this.IMEI = IMEI;
    }

    public void setR(int r) {
        R = r;
    }

    public String getSign() {
        return Sign;
    }


    public int getR() {
        return R;
    }

    public void setSign(String sign) {
        Sign = sign;
    }



    /**
     * 转化为请求报文
     */
    public String toPrames(Context mContext) throws Exception {
        String params = "";
        // This must run before Sign is read, because it computes Sign as a side effect. Sign goes
        // last, under its capitalised name, because getRecursion never lists it.
        params += initDefaultData(mContext);
        params += "&Sign=" + Sign;
        return params;
    }

    /**
     * 初始化常规数据
     *
     * @return String
     */
    public String initDefaultData(Context mContext) throws Exception {

        /*当前APP版本号*/
        AppVersion = AppUtils.getAppVersionName();

        /*当前APP版本代码*/
        AppVersionCode = AppUtils.getAppVersionCode();

        /*设备识别码*/
        IMEI = PhoneUtil.getIMEI(mContext);

        ChannelName = "default";


        EncryptJni encryptJni = EncryptJni.getInstance();

        // Version, IMEI and channel are assigned before this call, so the JSON includes them. The
        // JSON leaves out data and r, so the previous Data never feeds its own encryption.
        String property2 = getProperty2();

        CJEncrypt dataEncrypt = new CJEncrypt();
        dataEncrypt.setSource(property2);
        dataEncrypt.setPurpose(0);
        dataEncrypt.setCryptType(1);
        // Data now holds the encrypted JSON, and the getProperty call at the end lists this new
        // value.
        Data = encryptJni.Encrypt(dataEncrypt, mContext);


        /*随机数*/
        R = getRandomInt();

        /*后台签名*/
        CJEncrypt cjEncrypt = new CJEncrypt();
        // R is drawn after Data is encrypted and before signing, and the same R goes out as the r
        // parameter alongside the signature.
        cjEncrypt.setIndex(R);
        cjEncrypt.setSource(property2);
        cjEncrypt.setCryptType(6);
        Sign = encryptJni.Encrypt(cjEncrypt, mContext);


        // Lists every field with its fresh value in sorted order, for example appid, appversion,
        // appversioncode, channelname, data, imei, r. Sign is left out.
        return getProperty();
    }


    /**
     * 获取一个随机数
     */
    private int getRandomInt() {
        // nextInt(8) yields 0 to 7 inclusive.
        return new Random().nextInt(8);
    }


    /**
     * 使用class反射获取类里面的fields的key和value 字典排序
     */
    protected String getProperty() throws Exception {
        // Starting at the runtime class takes in subclass fields as well. Keys come back
        // lowercased, are sorted, and are joined as key=value with '&'.
        Class<?> c = this.getClass();
        StringBuffer sb = new StringBuffer();

        List<ClassInfo> dataList = new ArrayList<ClassInfo>();
        dataList = getRecursion(c, dataList);


        if (dataList.size() > 0) {
            Comparator comp = new SortComparator();
            Collections.sort(dataList, comp);
        }

        for (ClassInfo m : dataList) {
            sb.append("&");
            sb.append(m.key + "=" + m.value);
        }

        // Drops the '&' written before the first pair, so at least one field must be listed.
        sb.deleteCharAt(0);

        return sb.toString();
    }





    /**
     * 使用class反射获取类里面的fields的key和value 字典排序
     */
    protected String getProperty1() throws Exception {
        // Gives the same listing as getProperty, except that each pair is written through montage,
        // so a subclass can change the pair format by overriding it.
        Class<?> c = this.getClass();
        StringBuffer sb = new StringBuffer();

        List<ClassInfo> dataList = new ArrayList<ClassInfo>();
        dataList = getRecursion(c, dataList);


        if (dataList.size() > 0) {
            Comparator comp = new SortComparator();
            Collections.sort(dataList, comp);
        }

        for (ClassInfo m : dataList) {
            montage(sb, m);
        }

        sb.deleteCharAt(0);

        return sb.toString();
    }




    /**
     * 使用class反射获取类里面的fields的key和value 字典排序，转为JSON字符串
     */
    protected String getProperty2() throws Exception {
        Class<?> c = this.getClass();

        List<ClassInfo> dataList = new ArrayList<ClassInfo>();
        dataList = getRecursion(c, dataList);


        if (dataList.size() > 0) {
            Comparator comp = new SortComparator();
            Collections.sort(dataList, comp);
        }

        JSONObject jsonObject = new JSONObject();

        for (ClassInfo m : dataList) {
            /**
             * 排除Data、R与Sign字段
             */
            if(!m.key.equals("data") &&  !m.key.equals("r") && !m.key.equals("Sign")){
                // getRecursion lowercases keys, so data and r are skipped here, and Sign never
                // reaches the list. Every value is put as a string, for example appversioncode as
                // "12" rather than the number 12.
                jsonObject.put(m.key, m.value);
            }
        }

        return jsonObject.toString();
    }





    /**
     * Writes one pair with a leading '&', which getProperty1 trims from the first entry.
     */
    protected void montage(StringBuffer sb, ClassInfo m) {
        sb.append("&");
        sb.append(m.key + "=" + m.value);
    }

    /**
     * 反射需要的类外内部类
     */
    public class ClassInfo {
        /**
         * key is the lowercased field name. value is String.valueOf of the field, so a null field
         * becomes the text "null".
         */
        protected String key;
        protected String value;
    }

    /**
     * 字典顺序
     */
    public class SortComparator implements Comparator {
        public int compare(Object arg0, Object arg1) {
            // Uses plain String.compareTo, so keys are ordered by char code and a key that is a
            // prefix sorts first, for example appversion before appversioncode.
            return ((ClassInfo) arg0).key.compareTo(((ClassInfo) arg1).key);
        }
    }


    /**
     * 递归处理
     *
     * @param clazz
     * @param dataList
     * @return
     */
    private List<ClassInfo> getRecursion(Class clazz, List<ClassInfo> dataList) throws Exception {
        // getDeclaredFields covers only this class level, including private fields; the
        // superclasses are handled by the recursion below.
        Field[] field = clazz.getDeclaredFields();
        for (Field f : field) {

            f.setAccessible(true);

            if (Modifier.isStatic(f.getModifiers())) {
                continue;
            }


            if (f.getName().equals("Sign")) continue;

            // Filter names are matched against the field name as declared, before lowercasing, so
            // addFilter("AppId") takes effect but addFilter("appid") does not.
            if (isFilter(f.getName()) || f.getName().equals("fiterList")) continue;
            ClassInfo dataInfo = new ClassInfo();
            dataInfo.key = f.getName().toLowerCase();
            dataInfo.value = String.valueOf(f.get(this));
            dataList.add(dataInfo);
        }

        // Recurses through each superclass until Object, appending parent fields after subclass
        // fields; the later sort sets the final order.
        if (clazz.getSuperclass() != null && clazz.getSuperclass() != Object.class) {
            dataList = getRecursion(clazz.getSuperclass(), dataList);
        }

        return dataList;
    }


    public void addFilter(String filterKey){
        // Creates the list on first use. Adding the same name twice has the same effect as adding
        // it once.
        if (fiterList == null) fiterList = new ArrayList<String>();
        fiterList.add(filterKey);
    }

    /**
     * 判断是否是需要过滤的字段
     * @param key
     * @return
     */
    private boolean isFilter(String key){
        if (fiterList != null){
            for (String filterKey : fiterList){
                if (filterKey.equals(key))return true;
            }
            return false;
        }else{
            return false;
        }

    }

}
