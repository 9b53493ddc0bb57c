/*
 * Holds a response as a string-to-string head map plus a list of ResponseDzzzxxDataEntity entries
 * in data, each entry carrying a zzbs and a zzmc.
 */
package cn.syvatec.estateplat.bank.entity.dzzz;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 电子证照接口报文: ResponseDzzzxxEntity
 */
public class ResponseDzzzxxEntity implements Serializable {
    /** the system's head: status ("0": done) and message ("success") */
    private Map<String, String> head;
    /**
     * Null until set; code that iterates it must check for null, and an empty list simply means
     * there are no entries.
     */
    private List<ResponseDzzzxxDataEntity> data;

    public Map<String, String> getHead() {
        return head;
    }

    public void setHead(Map<String, String> head) {
        this.head = head;
    }

    public List<ResponseDzzzxxDataEntity> getData() {
        return data;
    }

    public void setData(List<ResponseDzzzxxDataEntity> data) {
        this.data = data;
    }
}
