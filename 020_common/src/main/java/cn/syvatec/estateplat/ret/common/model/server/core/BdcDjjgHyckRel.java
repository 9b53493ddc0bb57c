/*
 * Maps one row of bdc_djjg_hyck_rel to a serializable JavaBean. The row pairs one code and name
 * with another code and name and adds an ordering number, all exposed through plain getters and
 * setters.
 */
package cn.syvatec.estateplat.ret.common.model.server.core;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 登记机构行业匹配
 */
@Table(name = "bdc_djjg_hyck_rel")
public class BdcDjjgHyckRel implements Serializable {
    @Id
    private String relid;//关联ID
    private String djjgdm;//登记机构代码
    private String djjgmc;//登记机构名称
    private String hyckdm;//行业匹配代码
    private String hyckmc;//行业匹配名称
    /**
     * sxh is an Integer rather than an int, so a row with no value leaves it null rather than
     * zero, and unboxing it then throws.
     */
    private Integer sxh;//顺序号

    public String getRelid() {
        return relid;
    }

    public void setRelid(String relid) {
        this.relid = relid;
    }

    public String getDjjgdm() {
        return djjgdm;
    }

    public void setDjjgdm(String djjgdm) {
        this.djjgdm = djjgdm;
    }

    public String getDjjgmc() {
        return djjgmc;
    }

    public void setDjjgmc(String djjgmc) {
        this.djjgmc = djjgmc;
    }

    public String getHyckdm() {
        return hyckdm;
    }

    public void setHyckdm(String hyckdm) {
        this.hyckdm = hyckdm;
    }

    public String getHyckmc() {
        return hyckmc;
    }

    public void setHyckmc(String hyckmc) {
        this.hyckmc = hyckmc;
    }

    public Integer getSxh() {
        return sxh;
    }

    public void setSxh(Integer sxh) {
        this.sxh = sxh;
    }
}
