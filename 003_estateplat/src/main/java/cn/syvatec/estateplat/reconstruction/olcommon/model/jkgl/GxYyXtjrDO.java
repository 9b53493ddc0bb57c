/*
 * Describes one row of table gx_yy_xtjr, with 14 fields each bound to an upper-case column by
 * @Column, plus plain accessors and a toString. Per its comments, it records a connected system:
 * region, name, code, access keyword, address, whether a token is needed, account name and
 * password, other parameters, and creation details. The accessors neither validate nor transform
 * values, so any field can be null.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.model.jkgl;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Table;

/**
 * 系统接入表属性
 **/
@Table(name = "gx_yy_xtjr")
public class GxYyXtjrDO implements Serializable {
    /**
     * Pinned serialization version. Keep it unchanged when adding fields so that previously
     * serialized instances still deserialize, since changing it makes those instances unreadable.
     */
    private static final long serialVersionUID = 1459140011278367710L;

    /**
     * 主键
     * */
    @Column(name = "ID")
    private String id;

    /**
     * 行政区域代码
     * */
    @Column(name = "XZQYDM")
    private String xzqydm;

    /**
     * 行政区域名称
     * */
    @Column(name = "XZQYMC")
    private String xzqymc;

    /**
     * 系统名称
     * */
    @Column(name = "XTMC")
    private String xtmc;

    /**
     * 系统代码
     */
    @Column(name = "XTDM")
    private String xtdm;

    /**
     * 系统接入关键字
     * */
    @Column(name = "XTJRGJZ")
    private String xtjrgjz;

    /**
     * 接入地址
     * */
    @Column(name = "XTDZ")
    private String xtdz;

    /**
     * 是否需要token
     * */
    @Column(name = "SFXYTOKEN")
    private String sfxytoken;

    /**
     * 接入账号
     * */
    @Column(name = "JRYHMC")
    private String jryhmc;

    /**
     * 接入密码
     * */
    @Column(name = "JRYHMM")
    private String jryhmm;

    /**
     * 接入其他参数
     * */
    @Column(name = "JRQTCS")
    private String jrqtcs;

    /**
     * 创建时间
     * */
    @Column(name = "CJSJ")
    private Date cjsj;

    /**
     * 创建人
     * */
    @Column(name = "CJR")
    private String cjr;

    /**
     * 备注
     * */
    @Column(name = "BZ")
    private String bz;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getXzqydm() {
        return xzqydm;
    }

    public void setXzqydm(String xzqydm) {
        this.xzqydm = xzqydm;
    }

    public String getXzqymc() {
        return xzqymc;
    }

    public void setXzqymc(String xzqymc) {
        this.xzqymc = xzqymc;
    }

    public String getXtmc() {
        return xtmc;
    }

    public void setXtmc(String xtmc) {
        this.xtmc = xtmc;
    }

    /**
     * xtdm uses the same column name as the xtdm field in GxYyJkglDO, but no mapping here ties the
     * two, so callers must match them by value.
     */
    public String getXtdm() {
        return xtdm;
    }

    public void setXtdm(String xtdm) {
        this.xtdm = xtdm;
    }

    public String getXtjrgjz() {
        return xtjrgjz;
    }

    public void setXtjrgjz(String xtjrgjz) {
        this.xtjrgjz = xtjrgjz;
    }

    public String getXtdz() {
        return xtdz;
    }

    public void setXtdz(String xtdz) {
        this.xtdz = xtdz;
    }

    public String getSfxytoken() {
        return sfxytoken;
    }

    /**
     * sfxytoken is text, not a boolean, in the same form as the field of that name in GxYyJkglDO.
     */
    public void setSfxytoken(String sfxytoken) {
        this.sfxytoken = sfxytoken;
    }

    public String getJryhmc() {
        return jryhmc;
    }

    public void setJryhmc(String jryhmc) {
        this.jryhmc = jryhmc;
    }

    public String getJryhmm() {
        return jryhmm;
    }

    public void setJryhmm(String jryhmm) {
        this.jryhmm = jryhmm;
    }

    /**
     * jrqtcs is a single string, so callers must parse any structure it holds.
     */
    public String getJrqtcs() {
        return jrqtcs;
    }

    public void setJrqtcs(String jrqtcs) {
        this.jrqtcs = jrqtcs;
    }

    /**
     * Returns the stored Date instance itself, so changing it changes this record's creation time.
     */
    public Date getCjsj() {
        return cjsj;
    }

    public void setCjsj(Date cjsj) {
        this.cjsj = cjsj;
    }

    public String getCjr() {
        return cjr;
    }

    public void setCjr(String cjr) {
        this.cjr = cjr;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    /**
     * Emits all 14 fields in declaration order. Strings appear in single quotes and cjsj appears
     * unquoted through Date's own toString, so a null cjsj prints as cjsj=null.
     */
    @Override
    public String toString() {
        return "GxYyXtjrDO{" +
                "id='" + id + '\'' +
                ", xzqydm='" + xzqydm + '\'' +
                ", xzqymc='" + xzqymc + '\'' +
                ", xtmc='" + xtmc + '\'' +
                ", xtdm='" + xtdm + '\'' +
                ", xtjrgjz='" + xtjrgjz + '\'' +
                ", xtdz='" + xtdz + '\'' +
                ", sfxytoken='" + sfxytoken + '\'' +
                ", jryhmc='" + jryhmc + '\'' +
                ", jryhmm='" + jryhmm + '\'' +
                ", jrqtcs='" + jrqtcs + '\'' +
                ", cjsj=" + cjsj +
                ", cjr='" + cjr + '\'' +
                ", bz='" + bz + '\'' +
                '}';
    }
}
