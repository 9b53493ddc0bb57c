/*
 * Maps one row of table bdc_jsxx, keyed by jsid, as a Serializable bean of twelve String fields
 * and two Dates, jssj and qxsj. Besides the descriptive fields (cqzh, bdcdyh, zsid, qlr, zl,
 * bdclx) it holds a js-prefixed group (jszt, jsyy, jssj) and a qx-prefixed group (qxr, qxsj,
 * qxyy). Setters store each value on its own, so filling one group never changes the other or
 * updates jszt.
 */
package cn.syvatec.estateplat.ret.common.model.server.core;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 冻结信息表
 * 记录冻结解冻信息
 */
@Table(name ="bdc_jsxx")
public class BdcJsxx implements Serializable {
    /**
     * id
     */
    @Id
    private String jsid;
    /**
     * 证书号
     */
    private String cqzh;
    /**
     * 不动产单元号
     */
    private String bdcdyh;
    /**
     * bdcdyid
     */
    private String zsid;

    /**
     * 权利人
     */
    private String qlr;
    /**
     * 宗地坐落
     */
    private String zl;
    /**
     * 不动产类型
     */
    private String bdclx;
    /**
     * 解冻状态
     */
    private String jszt;
    /**
     * 解冻原因
     */
    private String jsyy;
    /**
     * 解冻时间
     */
    private Date jssj;
    /**
     * 经办人
     */
    private String jbr;
    /**
     * 取消人
     */
    private String qxr;
    /**
     * 取消时间
     */
    private Date qxsj;
    /**
     * 取消原因
     */
    private String qxyy;

    public String getJsid() {
        return jsid;
    }

    public void setJsid(String jsid) {
        this.jsid = jsid;
    }

    public String getCqzh() {
        return cqzh;
    }

    public void setCqzh(String cqzh) {
        this.cqzh = cqzh;
    }

    public String getBdcdyh() {
        return bdcdyh;
    }

    public void setBdcdyh(String bdcdyh) {
        this.bdcdyh = bdcdyh;
    }

    public String getZsid() {
        return zsid;
    }

    public void setZsid(String zsid) {
        this.zsid = zsid;
    }

    public String getBdclx() {
        return bdclx;
    }

    public void setBdclx(String bdclx) {
        this.bdclx = bdclx;
    }

    /**
     * jszt is a free-form String; this class defines no allowed values, so it accepts any status
     * text or null.
     */
    public String getJszt() {
        return jszt;
    }

    public void setJszt(String jszt) {
        this.jszt = jszt;
    }

    public String getJsyy() {
        return jsyy;
    }

    public void setJsyy(String jsyy) {
        this.jsyy = jsyy;
    }

    /**
     * Returns the stored Date object, not a copy, so mutating it changes this record's jssj; qxsj
     * behaves the same way.
     */
    public Date getJssj() {
        return jssj;
    }

    public void setJssj(Date jssj) {
        this.jssj = jssj;
    }

    public String getJbr() {
        return jbr;
    }

    public void setJbr(String jbr) {
        this.jbr = jbr;
    }

    public String getQxr() {
        return qxr;
    }

    public void setQxr(String qxr) {
        this.qxr = qxr;
    }

    public Date getQxsj() {
        return qxsj;
    }

    public void setQxsj(Date qxsj) {
        this.qxsj = qxsj;
    }

    public String getQxyy() {
        return qxyy;
    }

    public void setQxyy(String qxyy) {
        this.qxyy = qxyy;
    }

    /**
     * The zl and qlr accessors sit after the rest, out of declaration order, but behave like every
     * other plain accessor here.
     */
    public String getZl() {
        return zl;
    }

    public void setZl(String zl) {
        this.zl = zl;
    }

    public String getQlr() {
        return qlr;
    }

    public void setQlr(String qlr) {
        this.qlr = qlr;
    }
}
