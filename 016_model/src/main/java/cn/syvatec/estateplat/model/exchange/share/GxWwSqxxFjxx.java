/*
 * Maps one row of table gx_ww_sqxx_fjxx keyed by fjid. clid and sqxxid are plain columns named
 * like the keys of GxWwSqxxClxx and GxWwSqxx, and the content is held as a byte array.
 */
package cn.syvatec.estateplat.model.exchange.share;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 外网申请材料的附件
 */
@Table(name = "gx_ww_sqxx_fjxx")
public class GxWwSqxxFjxx implements Serializable {
    @Id
    private String fjid;
    private String clid;
    private String fjlj;
    private String fjmc;
    private byte[] fjnr;
    private String sqxxid;

    public String getFjid() {
        return fjid;
    }

    public void setFjid(String fjid) {
        this.fjid = fjid;
    }

    public String getClid() {
        return clid;
    }

    public void setClid(String clid) {
        this.clid = clid;
    }

    public String getFjlj() {
        return fjlj;
    }

    public void setFjlj(String fjlj) {
        this.fjlj = fjlj;
    }

    public String getFjmc() {
        return fjmc;
    }

    public void setFjmc(String fjmc) {
        this.fjmc = fjmc;
    }

    /**
     * getFjnr returns the stored array and setFjnr keeps the caller's array, neither making a
     * copy, so writing into either array changes this record's content; serializing the object
     * writes the whole array.
     */
    public byte[] getFjnr() {
        return fjnr;
    }

    public void setFjnr(byte[] fjnr) {
        this.fjnr = fjnr;
    }

    public String getSqxxid() {
        return sqxxid;
    }

    public void setSqxxid(String sqxxid) {
        this.sqxxid = sqxxid;
    }
}
