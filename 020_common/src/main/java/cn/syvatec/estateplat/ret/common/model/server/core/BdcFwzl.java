/*
 * Adds the lease fields of the BDC_FWZL table to QllxParent and implements QllxVo, overriding only
 * the fj accessors itself. It holds the lease start and end dates, cancellation details, a unit
 * field and notes, all behind plain getters and setters.
 */
package cn.syvatec.estateplat.ret.common.model.server.core;

import cn.syvatec.estateplat.model.server.core.QllxParent;

import java.util.Date;

import javax.persistence.Table;

@Table(name = "BDC_FWZL")
public class BdcFwzl extends QllxParent implements QllxVo {
    private String dw;
    private String zxywh;
    private Date zxdjsj;
    private Date zxdbr;
    private String zxyy;
    /**
     * The start and end of the lease are separate Dates, and no ordering between them is checked
     * here.
     */
    private Date zlksqx;
    private Date zljsqx;
    private String fj;
    private String bz;
    //租赁现有使用时间
    private Date zlxysdsj;

    public String getDw() {
        return dw;
    }

    public void setDw(String dw) {
        this.dw = dw;
    }

    public String getZxywh() {
        return zxywh;
    }

    public void setZxywh(String zxywh) {
        this.zxywh = zxywh;
    }

    public Date getZxdjsj() {
        return zxdjsj;
    }

    public void setZxdjsj(Date zxdjsj) {
        this.zxdjsj = zxdjsj;
    }

    public Date getZxdbr() {
        return zxdbr;
    }

    public void setZxdbr(Date zxdbr) {
        this.zxdbr = zxdbr;
    }

    public String getZxyy() {
        return zxyy;
    }

    public void setZxyy(String zxyy) {
        this.zxyy = zxyy;
    }

    public Date getZlksqx() {
        return zlksqx;
    }

    public void setZlksqx(Date zlksqx) {
        this.zlksqx = zlksqx;
    }

    public Date getZljsqx() {
        return zljsqx;
    }

    public void setZljsqx(Date zljsqx) {
        this.zljsqx = zljsqx;
    }

    /**
     * getFj and setFj are the only QllxVo members overridden here, so any other method the
     * interface requires comes from QllxParent or from a default in the interface.
     */
    @Override
    public String getFj() {
        return fj;
    }

    @Override
    public void setFj(String fj) {
        this.fj = fj;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public Date getZlxysdsj() {
        return zlxysdsj;
    }

    public void setZlxysdsj(Date zlxysdsj) {
        this.zlxysdsj = zlxysdsj;
    }
}
