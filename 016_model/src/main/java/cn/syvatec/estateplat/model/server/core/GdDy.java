/*
 * Holds one row of table gd_dy, keyed by dyid, in a mutable Serializable bean whose methods only
 * store and return fields. It has three Double amounts, three Integer fields and three Dates, and
 * the rest are Strings. djlx, djsj, proid, bdclx, fj and iszx also appear by name in GdCf.
 */
package cn.syvatec.estateplat.model.server.core;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 过渡数据: 抵押
 */
@Table(name = "gd_dy")
public class GdDy implements Serializable {
    @Id
    private String dyid;
    /**
     * bdbzzqse and zgzqqdse are both Double and either may be null. They are stored independently,
     * and nothing here relates them.
     */
    private Double bdbzzqse;
    /**
     * Named bdcdybh, not bdcdyh as in the Djsj beans. Copying properties by name between these
     * beans would therefore not match the two fields.
     */
    private String bdcdybh;
    private String bdclx;
    private String dbfw;
    private String djlx;
    private Date djsj;
    private String dkfs;
    private String dydjzmh;
    private String dyfs;
    /**
     * dyjsrq and dyksrq are Date references that stay null until set. Their getters return the
     * stored instance, not a copy.
     */
    private Date dyjsrq;
    private Date dyksrq;
    /**
     * dymj is a Double, so a null here must be checked before any arithmetic.
     */
    private Double dymj;
    private String dyqr;
    /**
     * dysx is an Integer. Compare values with equals or intValue, because == on Integer compares
     * references outside -128 to 127.
     */
    private Integer dysx;
    private String fj;
    /**
     * isjy is an Integer that may be null. A test such as isjy == 1 unboxes the value and throws
     * NullPointerException when it is null.
     */
    private Integer isjy;
    private String proid;
    /**
     * zgzqqdse is a Double. Summing it with bdbzzqse needs a null check on each.
     */
    private Double zgzqqdse;
    private String zjgcdyfw;
    /**
     * iszx has the same type and name as in GdCf and GdFwsyq, with the same null rule.
     */
    private Integer iszx;

    public String getDyid() {
        return dyid;
    }

    public void setDyid(String dyid) {
        this.dyid = dyid;
    }

    public Double getBdbzzqse() {
        return bdbzzqse;
    }

    public void setBdbzzqse(Double bdbzzqse) {
        this.bdbzzqse = bdbzzqse;
    }

    public String getBdcdybh() {
        return bdcdybh;
    }

    public void setBdcdybh(String bdcdybh) {
        this.bdcdybh = bdcdybh;
    }

    public String getBdclx() {
        return bdclx;
    }

    public void setBdclx(String bdclx) {
        this.bdclx = bdclx;
    }

    public String getDbfw() {
        return dbfw;
    }

    public void setDbfw(String dbfw) {
        this.dbfw = dbfw;
    }

    public String getDjlx() {
        return djlx;
    }

    public void setDjlx(String djlx) {
        this.djlx = djlx;
    }

    public Date getDjsj() {
        return djsj;
    }

    public void setDjsj(Date djsj) {
        this.djsj = djsj;
    }

    public String getDkfs() {
        return dkfs;
    }

    public void setDkfs(String dkfs) {
        this.dkfs = dkfs;
    }

    public String getDydjzmh() {
        return dydjzmh;
    }

    public void setDydjzmh(String dydjzmh) {
        this.dydjzmh = dydjzmh;
    }

    public String getDyfs() {
        return dyfs;
    }

    public void setDyfs(String dyfs) {
        this.dyfs = dyfs;
    }

    public Date getDyjsrq() {
        return dyjsrq;
    }

    public void setDyjsrq(Date dyjsrq) {
        this.dyjsrq = dyjsrq;
    }

    public Date getDyksrq() {
        return dyksrq;
    }

    public void setDyksrq(Date dyksrq) {
        this.dyksrq = dyksrq;
    }

    public Double getDymj() {
        return dymj;
    }

    public void setDymj(Double dymj) {
        this.dymj = dymj;
    }

    public String getDyqr() {
        return dyqr;
    }

    public void setDyqr(String dyqr) {
        this.dyqr = dyqr;
    }

    public Integer getDysx() {
        return dysx;
    }

    public void setDysx(Integer dysx) {
        this.dysx = dysx;
    }

    public String getFj() {
        return fj;
    }

    public void setFj(String fj) {
        this.fj = fj;
    }

    public Integer getIsjy() {
        return isjy;
    }

    public void setIsjy(Integer isjy) {
        this.isjy = isjy;
    }

    public String getProid() {
        return proid;
    }

    public void setProid(String proid) {
        this.proid = proid;
    }

    public Double getZgzqqdse() {
        return zgzqqdse;
    }

    public void setZgzqqdse(Double zgzqqdse) {
        this.zgzqqdse = zgzqqdse;
    }

    public String getZjgcdyfw() {
        return zjgcdyfw;
    }

    public void setZjgcdyfw(String zjgcdyfw) {
        this.zjgcdyfw = zjgcdyfw;
    }

    /**
     * Returns the boxed value, which may be null.
     */
    public Integer getIszx() {
        return iszx;
    }

    public void setIszx(Integer iszx) {
        this.iszx = iszx;
    }
}
