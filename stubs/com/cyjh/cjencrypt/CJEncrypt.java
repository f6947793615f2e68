/*
 * Stand-in for the maker's native cipher request (outside code that no registry serves): what to
 * crypt, how, and with which index. See EncryptJni.
 */
package com.cyjh.cjencrypt;

public class CJEncrypt {
    private String source;
    private int purpose;
    private int cryptType;
    private int index;

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setPurpose(int purpose) {
        this.purpose = purpose;
    }

    public int getCryptType() {
        return cryptType;
    }

    public void setCryptType(int cryptType) {
        this.cryptType = cryptType;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
