/*
 * Describes one row of table gx_yy_jkgl, with each of its 17 fields bound to an upper-case column
 * through @Column, plus plain accessors and a toString. No method validates or derives anything:
 * values go in and out as given, so any field can be null, including the Integer zxsx. The class
 * is Serializable with a fixed version id. It shares the xtdm and xzqydm column names with
 * GxYyXtjrDO, but no annotation links the two classes.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.model.jkgl;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Table;

/**
 * 定义接口管理表属性
 **/
@Table(name = "gx_yy_jkgl")
public class GxYyJkglDO implements Serializable{

    /**
     * Pinned so that serialized instances stay readable after the class is recompiled. Changing it
     * makes older serialized forms fail with InvalidClassException, while adding fields without
     * changing it keeps them compatible.
     */
    private static final long serialVersionUID = 4583258200703155919L;

    /**
     * 主键
     * */
    @Column(name = "ID")
    private String id;

    /**
     * 所属行政区域代码
     * */
    @Column(name = "XZQYDM")
    private String xzqydm;

    /**
     * 行政区域名称
     * */
    @Column(name = "XZQYMC")
    private String xzqymc;

    /**
     * 接口地址
     * */
    @Column(name = "JKDZ")
    private String jkdz;

    /**
     * 接口名称
     */
    @Column(name = "JKMC")
    private String jkmc;

    /**
     * 功能名称
     * */
    @Column(name = "GNMC")
    private String gnmc;

    /**
     * 功能id(字典表中的属性值)
     * */
    @Column(name = "GNID")
    private String gnid;

    /**
     * 接口关键字(接口路由标识)
     * */
    @Column(name = "JKGJZ")
    private String jkgjz;

    /**
     * 接口类型(请求方式)
     * */
    @Column(name = "JKLX")
    private String jklx;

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
     * 是否需要token
     * */
    @Column(name = "SFXYTOKEN")
    private String sfxytoken;

    /**
     * 备注
     * */
    @Column(name = "BZ")
    private String bz;

    /**
     * 系统代码
     * */
    @Column(name = "XTDM")
    private String xtdm;

    /**
     * 互动地址
     * */
    @Column(name = "HDDZ")
    private String hddz;

    /**
     * 模块代码
     * */
    @Column(name = "MKDM")
    private String mkdm;

    /**
     * 执行顺序
     * */
    @Column(name = "ZXSX")
    private Integer zxsx;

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

    public String getJkdz() {
        return jkdz;
    }

    public void setJkdz(String jkdz) {
        this.jkdz = jkdz;
    }

    public String getJkmc() {
        return jkmc;
    }

    public void setJkmc(String jkmc) {
        this.jkmc = jkmc;
    }

    public String getGnmc() {
        return gnmc;
    }

    public void setGnmc(String gnmc) {
        this.gnmc = gnmc;
    }

    public String getGnid() {
        return gnid;
    }

    /**
     * Per its field comment, gnid holds an attribute value from a dictionary table, and nothing
     * here checks that the value exists there.
     */
    public void setGnid(String gnid) {
        this.gnid = gnid;
    }

    public String getJkgjz() {
        return jkgjz;
    }

    public void setJkgjz(String jkgjz) {
        this.jkgjz = jkgjz;
    }

    public String getJklx() {
        return jklx;
    }

    public void setJklx(String jklx) {
        this.jklx = jklx;
    }

    /**
     * Returns the stored Date instance rather than a copy, so callers that modify it change this
     * object's creation time.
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

    public String getSfxytoken() {
        return sfxytoken;
    }

    /**
     * sfxytoken is a String, not a boolean, so callers compare its flag values as text.
     */
    public void setSfxytoken(String sfxytoken) {
        this.sfxytoken = sfxytoken;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public String getXtdm() {
        return xtdm;
    }

    public void setXtdm(String xtdm) {
        this.xtdm = xtdm;
    }

    public String getHddz() {
        return hddz;
    }

    public void setHddz(String hddz) {
        this.hddz = hddz;
    }

    public String getMkdm() {
        return mkdm;
    }

    public void setMkdm(String mkdm) {
        this.mkdm = mkdm;
    }

    /**
     * zxsx is a boxed Integer that stays null until set, so callers that sort by it or unbox it
     * must handle null first.
     */
    public Integer getZxsx() {
        return zxsx;
    }

    public void setZxsx(Integer zxsx) {
        this.zxsx = zxsx;
    }

    /**
     * Lists all 17 fields in declaration order. String values are wrapped in single quotes while
     * cjsj and zxsx are not, so a null string field prints as xtdm='null' and a null zxsx as
     * zxsx=null.
     */
    @Override
    public String toString() {
        return "GxYyJkglDO{" +
                "id='" + id + '\'' +
                ", xzqydm='" + xzqydm + '\'' +
                ", xzqymc='" + xzqymc + '\'' +
                ", jkdz='" + jkdz + '\'' +
                ", jkmc='" + jkmc + '\'' +
                ", gnmc='" + gnmc + '\'' +
                ", gnid='" + gnid + '\'' +
                ", jkgjz='" + jkgjz + '\'' +
                ", jklx='" + jklx + '\'' +
                ", cjsj=" + cjsj +
                ", cjr='" + cjr + '\'' +
                ", sfxytoken='" + sfxytoken + '\'' +
                ", bz='" + bz + '\'' +
                ", xtdm='" + xtdm + '\'' +
                ", hddz='" + hddz + '\'' +
                ", mkdm='" + mkdm + '\'' +
                ", zxsx=" + zxsx +
                '}';
    }
}
