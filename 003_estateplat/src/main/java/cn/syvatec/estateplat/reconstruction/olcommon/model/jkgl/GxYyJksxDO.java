/*
 * Describes one row of table gx_yy_jksx, with ten string fields each bound to an upper-case column
 * by @Column, plus plain accessors and a toString. Per its comments, it stores one interface's
 * request method along with its input and output formats and templates. It refers back to a
 * gx_yy_jkgl row by an id and a function id, both held as plain strings.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.model.jkgl;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Table;

/**
 * 定义接口属性表属性
 **/
@Table(name = "gx_yy_jksx")
public class GxYyJksxDO implements Serializable {

    /**
     * Fixed version id that keeps serialized instances compatible across recompiles. Changing it
     * stops older serialized forms from being read.
     */
    private static final long serialVersionUID = 238143964546358598L;
    /**
     * 主键
     */
    @Column(name = "ID")
    private String id;

    /**
     * 接口管理id
     */
    @Column(name = "JKGLID")
    private String jkglid;

    /**
     * 接口管理gnid(接口功能id)
     */
    @Column(name = "JKGLGNID")
    private String jkglgnid;

    /**
     * 接口请求方式
     */
    @Column(name = "JKQQFS")
    private String jkqqfs;

    /**
     * 入参格式
     */
    @Column(name = "RCGS")
    private String rcgs;

    /**
     * 出参格式
     */
    @Column(name = "CCGS")
    private String ccgs;

    /**
     * 入参模板
     */
    @Column(name = "RCMB")
    private String rcmb;

    /**
     * 出参模板
     */
    @Column(name = "CCMB")
    private String ccmb;

    /**
     * 接口字段名称
     */
    @Column(name = "JKSXLMC")
    private String jksxlmc;

    /**
     * 接口字段描述
     */
    @Column(name = "JKSXMS")
    private String jksxms;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * jkglid is a bare String rather than a mapped relation, so callers must load the related
     * GxYyJkglDO themselves. Nothing here keeps jkglid consistent with jkglgnid.
     */
    public String getJkglid() {
        return jkglid;
    }

    public void setJkglid(String jkglid) {
        this.jkglid = jkglid;
    }

    public String getJkglgnid() {
        return jkglgnid;
    }

    public void setJkglgnid(String jkglgnid) {
        this.jkglgnid = jkglgnid;
    }

    public String getJkqqfs() {
        return jkqqfs;
    }

    public void setJkqqfs(String jkqqfs) {
        this.jkqqfs = jkqqfs;
    }

    public String getRcgs() {
        return rcgs;
    }

    public void setRcgs(String rcgs) {
        this.rcgs = rcgs;
    }

    public String getCcgs() {
        return ccgs;
    }

    public void setCcgs(String ccgs) {
        this.ccgs = ccgs;
    }

    public String getRcmb() {
        return rcmb;
    }

    public void setRcmb(String rcmb) {
        this.rcmb = rcmb;
    }

    public String getCcmb() {
        return ccmb;
    }

    public void setCcmb(String ccmb) {
        this.ccmb = ccmb;
    }

    public String getJksxlmc() {
        return jksxlmc;
    }

    public void setJksxlmc(String jksxlmc) {
        this.jksxlmc = jksxlmc;
    }

    public String getJksxms() {
        return jksxms;
    }

    public void setJksxms(String jksxms) {
        this.jksxms = jksxms;
    }

    /**
     * Prints all 10 fields in declaration order, each wrapped in single quotes, so a null value
     * shows as 'null'.
     */
    @Override
    public String toString() {
        return "GxYyJksxDO{" +
                "id='" + id + '\'' +
                ", jkglid='" + jkglid + '\'' +
                ", jkglgnid='" + jkglgnid + '\'' +
                ", jkqqfs='" + jkqqfs + '\'' +
                ", rcgs='" + rcgs + '\'' +
                ", ccgs='" + ccgs + '\'' +
                ", rcmb='" + rcmb + '\'' +
                ", ccmb='" + ccmb + '\'' +
                ", jksxlmc='" + jksxlmc + '\'' +
                ", jksxms='" + jksxms + '\'' +
                '}';
    }
}
