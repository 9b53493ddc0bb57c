/*
 * Holds one row of the fcjy_xjspf_mmht_tsxx table: a String key tsid, htid, htbh, four further
 * Strings, a Date tssj and an errormsg String. Each field has a plain getter and setter with no
 * checks, so fields stay null until set.
 */
package cn.syvatec.estateplat.ret.common.model.chpc.contract;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "fcjy_xjspf_mmht_tsxx")
public class FcjyXjspfMmhtTsxx implements Serializable {
    @Id
    private String tsid;

    /**
     * htid and htbh are separate fields; setting one does not fill in the other.
     */
    private String htid;

    private String tszt;

    private String tscs;

    private String fhcs;

    /**
     * A mutable Date whose reference is stored and returned as is.
     */
    private Date tssj;

    private String tslx;

    private String htbh;

    /**
     * errormsg is an unchecked String with no length limit in this class.
     */
    private String errormsg;
    /**
     * @return tsid
     */
    public String getTsid () {
        return tsid;
    }

    /**
     * @param tsid
     */
    public void setTsid ( String tsid ) {
        this.tsid = tsid;
    }

    /**
     * @return htid
     */
    public String getHtid () {
        return htid;
    }

    /**
     * @param htid
     */
    public void setHtid ( String htid ) {
        this.htid = htid;
    }

    /**
     * @return tszt
     */
    public String getTszt () {
        return tszt;
    }

    /**
     * @param tszt
     */
    public void setTszt ( String tszt ) {
        this.tszt = tszt;
    }

    /**
     * @return tscs
     */
    public String getTscs () {
        return tscs;
    }

    /**
     * @param tscs
     */
    public void setTscs ( String tscs ) {
        this.tscs = tscs;
    }

    /**
     * @return fhcs
     */
    public String getFhcs () {
        return fhcs;
    }

    /**
     * @param fhcs
     */
    public void setFhcs ( String fhcs ) {
        this.fhcs = fhcs;
    }

    /**
     * @return tssj
     */
    public Date getTssj () {
        return tssj;
    }

    /**
     * @param tssj
     */
    public void setTssj ( Date tssj ) {
        // Keeps the caller's Date object, so later changes to it show up here.
        this.tssj = tssj;
    }

    /**
     * @return tslx
     */
    public String getTslx () {
        return tslx;
    }

    /**
     * @param tslx
     */
    public void setTslx ( String tslx ) {
        this.tslx = tslx;
    }

    public String getHtbh() {
        return htbh;
    }

    public void setHtbh(String htbh) {
        this.htbh = htbh;
    }

    public String getErrormsg() {
        return errormsg;
    }

    public void setErrormsg(String errormsg) {
        this.errormsg = errormsg;
    }
}
