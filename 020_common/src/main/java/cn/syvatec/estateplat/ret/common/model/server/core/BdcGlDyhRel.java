/*
 * Maps one row of table BDC_GL_DYH_REL, keyed by relid, pairing a bdcdyh with a glbdcdyh and a
 * glbdcdybh under a proid. All five fields are Strings with plain accessors and no checks.
 */
package cn.syvatec.estateplat.ret.common.model.server.core;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Implements both Serializable and InsertVo, so instances can be passed wherever either type is
 * expected. Nothing here stops bdcdyh and glbdcdyh from holding the same string.
 */
@Table(name="BDC_GL_DYH_REL")
public class BdcGlDyhRel implements Serializable,InsertVo{
    /**
     * 记录id
     */
    @Id
    private String	relid	;
    /**
     * 项目id
     */
    private String	proid	;
    /**
     * bdcId
     */
    private String	bdcdyh	;
    /**
     * 关联bdcId
     */
    private String	glbdcdyh	;

    /**
     * 关联不动产单元号
     */
    private String	glbdcdybh	;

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

    public String getBdcdyh() {
        return bdcdyh;
    }

    public void setBdcdyh(String bdcdyh) {
        this.bdcdyh = bdcdyh;
    }

    public String getGlbdcdyh() {
        return glbdcdyh;
    }

    public void setGlbdcdyh(String glbdcdyh) {
        this.glbdcdyh = glbdcdyh;
    }

    public String getGlbdcdybh() {
        return glbdcdybh;
    }

    public void setGlbdcdybh(String glbdcdybh) {
        this.glbdcdybh = glbdcdybh;
    }
}
