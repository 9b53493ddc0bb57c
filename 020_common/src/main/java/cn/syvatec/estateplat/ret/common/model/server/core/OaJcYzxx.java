/*
 * Maps one oa_jcyzxx row to a mutable bean whose accessors read and assign fields directly, with
 * no checks. jcyzxxid carries the single @Id, and the class implements Serializable and the empty
 * InsertVo marker.
 */
package cn.syvatec.estateplat.ret.common.model.server.core;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * jcyzxx orm映射类
 */
@Table(name = "oa_jcyzxx")
public class OaJcYzxx implements Serializable, InsertVo {
    @Id
    private String jcyzxxid;
    private String proid;
    /**
     * wiid and proid are independent Strings, and the bean does not check that either is present.
     */
    private String wiid;
    private String gsh;
    /**
     * This is a primitive int, unlike the boxed numbers elsewhere in these beans. A new instance
     * reads 0, never null, so an unset nf cannot be told apart from an explicit 0.
     */
    private int nf;
    private String lsh;
    private Date sqrq;
    private String sqcl;
    private String jcyzlx;
    private String djjgJzr;
    /**
     * dyGssj, dyJjssj and dySmssj, like sqrq, hold the caller's Date object by reference. The bean
     * enforces no order between these times.
     */
    private Date dyGssj;
    private Date dyJjssj;
    private Date dySmssj;

    public String getJcyzxxid() {
        return jcyzxxid;
    }

    public void setJcyzxxid(String jcyzxxid) {
        this.jcyzxxid = jcyzxxid;
    }

    public String getProid() {
        return proid;
    }

    public void setProid(String proid) {
        this.proid = proid;
    }

    public String getWiid() {
        return wiid;
    }

    public void setWiid(String wiid) {
        this.wiid = wiid;
    }

    public String getGsh() {
        return gsh;
    }

    public void setGsh(String gsh) {
        this.gsh = gsh;
    }

    public int getNf() {
        return nf;
    }

    public void setNf(int nf) {
        this.nf = nf;
    }

    public String getLsh() {
        return lsh;
    }

    public void setLsh(String lsh) {
        this.lsh = lsh;
    }

    public Date getSqrq() {
        return sqrq;
    }

    public void setSqrq(Date sqrq) {
        this.sqrq = sqrq;
    }

    public String getSqcl() {
        return sqcl;
    }

    public void setSqcl(String sqcl) {
        this.sqcl = sqcl;
    }

    public String getJcyzlx() {
        return jcyzlx;
    }

    public void setJcyzlx(String jcyzlx) {
        this.jcyzlx = jcyzlx;
    }

    public String getDjjgJzr() {
        return djjgJzr;
    }

    public void setDjjgJzr(String djjgJzr) {
        this.djjgJzr = djjgJzr;
    }

    public Date getDyGssj() {
        return dyGssj;
    }

    public void setDyGssj(Date dyGssj) {
        this.dyGssj = dyGssj;
    }

    public Date getDyJjssj() {
        return dyJjssj;
    }

    public void setDyJjssj(Date dyJjssj) {
        this.dyJjssj = dyJjssj;
    }

    public Date getDySmssj() {
        return dySmssj;
    }

    public void setDySmssj(Date dySmssj) {
        this.dySmssj = dySmssj;
    }
}
