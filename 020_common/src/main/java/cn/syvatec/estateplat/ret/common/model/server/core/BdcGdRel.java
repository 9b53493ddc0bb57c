/*
 * Holds one row of table bdc_gd_rel as a plain mutable bean: seven String fields, with relid
 * marked as the primary key by @Id. Each field has a getter and setter that read or overwrite it
 * with no checks. Nothing here ties the stored ids to other records, and the class does not
 * implement Serializable, unlike several of its neighbours.
 */
package cn.syvatec.estateplat.ret.common.model.server.core;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 登记项目关系表，主要用于记录房产流程。
 * 用于记录两个不同流程之间的关系，例如通用项目和地籍项目之间关系。
 */
@Table(name ="bdc_gd_rel")
public class BdcGdRel {
    /**
     * 主键ID
     */
    @Id
    private String relid;
    /**
     * bdcdyid
     */
    private String bdcdyh;
    /**
     * 宗地号
     */
    private String gdhth;
    /**
     * 宗地项目id
     */
    private String gddkid;
    /**
     * 关联项目id（地籍项目id）
     */
    private String gdxmid;
    /**
     * 待关联项目id（房产项目id）
     */
    private String bdcxmid;

    /**
     * 原登记编号
     */
    private String ydpzh;

    /**
     * Returns null until a value is set; no id is generated in this class.
     */
    public String getRelid() {
        return relid;
    }

    public void setRelid(String relid) {
        this.relid = relid;
    }

    public String getBdcxmid() {
        return bdcxmid;
    }

    public void setBdcxmid(String bdcxmid) {
        this.bdcxmid = bdcxmid;
    }

    public String getBdcdyh() {
        return bdcdyh;
    }

    public void setBdcdyh(String bdcdyh) {
        this.bdcdyh = bdcdyh;
    }

    public String getGdhth() {
        return gdhth;
    }

    public void setGdhth(String gdhth) {
        this.gdhth = gdhth;
    }

    public String getGdxmid() {
        return gdxmid;
    }

    public void setGdxmid(String gdxmid) {
        this.gdxmid = gdxmid;
    }

    public String getGddkid() {
        return gddkid;
    }

    public void setGddkid(String gddkid) {
        this.gddkid = gddkid;
    }

    public String getYdpzh() {
        return ydpzh;
    }

    public void setYdpzh(String ydpzh) {
        this.ydpzh = ydpzh;
    }
}
