/*
 * Holds one file result as two strings: content and the zzbs it belongs to.
 */
package cn.syvatec.estateplat.bank.entity.dzzz;

import java.io.Serializable;

/**
 * 电子证照接口报文: ResponseDzzzxxFileDataEntity
 */
public class ResponseDzzzxxFileDataEntity implements Serializable {
    /**
     * Plain text field of unbounded length, set as given; nothing here checks or decodes its
     * format.
     */
    private String content;
    private String zzbs;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getZzbs() {
        return zzbs;
    }

    public void setZzbs(String zzbs) {
        this.zzbs = zzbs;
    }
}
