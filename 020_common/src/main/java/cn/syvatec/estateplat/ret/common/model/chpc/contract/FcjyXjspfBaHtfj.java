/*
 * Holds one row of the fcjy_xjspf_ba_htfj table as a mutable bean whose getters and setters store
 * and return values unchanged. Its htid field has the same name and type as the htid of
 * FcjyXjspfBaMmht, so rows can be matched to one of those by equal values; nothing here checks
 * that it is set.
 */
package cn.syvatec.estateplat.ret.common.model.chpc.contract;

import java.io.Serializable;

import javax.persistence.Table;

@Table(name = "fcjy_xjspf_ba_htfj")
public class FcjyXjspfBaHtfj extends FcjyXjspfBaParent implements Serializable {

    private String htfjid;

    private String fjlx;

    /**
     * xh is a boxed Integer: null means unset, and unboxing it for arithmetic or comparison then
     * throws NullPointerException.
     */
    private Integer xh;

    private String bt;

    private String fjyynr;

    private String txnr;

    /**
     * bzmbid and kfsmbid are separate Strings; setting one leaves the other unchanged.
     */
    private String bzmbid;

    private String kfsmbid;

    private String htid;

    public String getHtfjid(){
        return this.htfjid;
    }
    public void setHtfjid(String htfjid){
        this.htfjid = htfjid;
    }
    public String getFjlx(){
        return this.fjlx;
    }
    public void setFjlx(String fjlx){
        this.fjlx = fjlx;
    }
    public Integer getXh(){
        return this.xh;
    }
    public void setXh(Integer xh){
        this.xh = xh;
    }
    public String getBt(){
        return this.bt;
    }
    public void setBt(String bt){
        this.bt = bt;
    }
    public String getFjyynr(){
        return this.fjyynr;
    }
    public void setFjyynr(String fjyynr){
        this.fjyynr = fjyynr;
    }
    public String getTxnr(){
        return this.txnr;
    }
    public void setTxnr(String txnr){
        this.txnr = txnr;
    }
    public String getBzmbid(){
        return this.bzmbid;
    }
    public void setBzmbid(String bzmbid){
        this.bzmbid = bzmbid;
    }
    public String getKfsmbid(){
        return this.kfsmbid;
    }
    public void setKfsmbid(String kfsmbid){
        this.kfsmbid = kfsmbid;
    }
    public String getHtid(){
        return this.htid;
    }
    public void setHtid(String htid){
        this.htid = htid;
    }
}
