/*
 * Holds a file response as a string-to-string head map plus a single ResponseDzzzxxFileDataEntity
 * in data.
 */
package cn.syvatec.estateplat.bank.entity.dzzz;

import java.io.Serializable;
import java.util.Map;

/**
 * 电子证照接口报文: ResponseDzzzxxFileEntity
 */
public class ResponseDzzzxxFileEntity implements Serializable {
    /** the system's head: status ("0": done) and message ("success") */
    private Map<String, String> head;
    /**
     * Null until set, so callers must check it before reading content or zzbs.
     */
    private ResponseDzzzxxFileDataEntity data;

    public Map<String, String> getHead() {
        return head;
    }

    public void setHead(Map<String, String> head) {
        this.head = head;
    }

    public ResponseDzzzxxFileDataEntity getData() {
        return data;
    }

    public void setData(ResponseDzzzxxFileDataEntity data) {
        this.data = data;
    }
}
