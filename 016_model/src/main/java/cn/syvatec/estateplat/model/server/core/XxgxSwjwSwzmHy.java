/*
 * Holds one marriage-query result for the table xxgx_swjw_swzmhy as a mutable bean. Every field is
 * a nullable String with a plain getter and setter, and hyid is the key.
 */
package cn.syvatec.estateplat.model.server.core;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * The table name given here is the only mapping in the class. Columns follow the field names, as
 * there are no per-field annotations.
 */
@Table(name ="xxgx_swjw_swzmhy")
public  class XxgxSwjwSwzmHy {
    @Id
    private String hyid;//婚姻id
    private String gmsfzh;//公民身份证号
    private String gmxm;//公民姓名
    /**
     * hyjg and cxjg are separate strings. This class does not keep them consistent with each other
     * or with cxywlb.
     */
    private String hyjg;//婚姻结果
    private String cxjg;//查询结果
    private String cxywlb;//查询业务类别
    private String proid;
    private String qlrid;

    public String getQlrid() {
        return qlrid;
    }

    public void setQlrid(String qlrid) {
        this.qlrid = qlrid;
    }

    public String getHyid() {
        return hyid;
    }

    public void setHyid(String hyid) {
        this.hyid = hyid;
    }

    public String getGmsfzh() {
        return gmsfzh;
    }

    public void setGmsfzh(String gmsfzh) {
        this.gmsfzh = gmsfzh;
    }

    public String getGmxm() {
        return gmxm;
    }

    public void setGmxm(String gmxm) {
        this.gmxm = gmxm;
    }

    public String getHyjg() {
        return hyjg;
    }

    public void setHyjg(String hyjg) {
        this.hyjg = hyjg;
    }

    public String getCxjg() {
        return cxjg;
    }

    public void setCxjg(String cxjg) {
        this.cxjg = cxjg;
    }

    public String getCxywlb() {
        return cxywlb;
    }

    public void setCxywlb(String cxywlb) {
        this.cxywlb = cxywlb;
    }

    public String getProid() {
        return proid;
    }

    public void setProid(String proid) {
        this.proid = proid;
    }
}
