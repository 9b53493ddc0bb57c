/*
 * Maps one row of table BDC_GL_REL, keyed by relid, holding proid alongside yproid, ydjxmly and
 * yqlid. All five fields are Strings with plain getters and setters. Unlike BdcGlDyhRel, it
 * implements neither Serializable nor InsertVo.
 */
package cn.syvatec.estateplat.ret.common.model.server.core;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 项目关系表
 * 用于记录两个不同流程之间的关系，例如待登记和已登记项目之间关系。
 */
@Table(name ="BDC_GL_REL")
public class BdcGlRel {
    /**
     * 关系主键
     */
    @Id
    private String relid;
    /**
     * 待登记项目id
     */
    private String proid;
    /**
     * 已登记项目id
     */
    private String yproid;
    /**
     * 已登记项目来源
     */
    private String ydjxmly;
    /**
     * 已登记权利id
     */
    private String yqlid;

    public String getRelid() {
        return relid;
    }

    public void setRelid(String relid) {
        this.relid = relid;
    }

    public String getProid() {
        return proid;
    }

    public void setProid(String proid) {
        this.proid = proid;
    }

    /**
     * Accessors do no lookup: yproid and yqlid are stored as given, so keeping them consistent is
     * left to the code that fills them.
     */
    public String getYproid() {
        return yproid;
    }

    public void setYproid(String yproid) {
        this.yproid = yproid;
    }

    public String getYdjxmly() {
        return ydjxmly;
    }

    public void setYdjxmly(String ydjxmly) {
        this.ydjxmly = ydjxmly;
    }

    public String getYqlid() {
        return yqlid;
    }

    public void setYqlid(String yqlid) {
        this.yqlid = yqlid;
    }
}
