/*
 * Holds one attachment row of gx_jy_sjcl_fj: the sjclbh of its material and the file bytes.
 */
package cn.syvatec.estateplat.model.exchange.share;

import java.io.Serializable;

import javax.persistence.Table;

/**
 * 共享交易: 收件材料附件 of a 收件材料 (sjclbh)
 */
@Table(name = "gx_jy_sjcl_fj")
public class GxJySjclFj implements Serializable {
    private String sjclbh;
    /**
     * The array is stored and returned as is, so writing into it changes this row.
     */
    private byte[] fjnr;

    public String getSjclbh() {
        return sjclbh;
    }

    public void setSjclbh(String sjclbh) {
        this.sjclbh = sjclbh;
    }

    public byte[] getFjnr() {
        return fjnr;
    }

    public void setFjnr(byte[] fjnr) {
        this.fjnr = fjnr;
    }
}
