/*
 * Maps the fcjy_clf_xtfb table to a bean with a String key, a Date and three other String columns,
 * each read and written through a plain getter and setter.
 */
package cn.syvatec.estateplat.ret.common.model.stockHouse.contract;

import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "fcjy_clf_xtfb")
public class FcjyClfXtfb {

    /**
     * fbid is the primary key and has to be set before the entity is persisted or found by id.
     */
    @Id
    private String fbid; // Id

    private String fbr; //发布人

    private Date fbrq;  // 发布日期

    private String fbxx; // 发布信息

    /**
     * Kept as a String rather than a boolean, so callers must agree on the literal values that are
     * stored.
     */
    private String sffb; // 是否发布

    public String getFbid() {
        return fbid;
    }

    public void setFbid(String fbid) {
        this.fbid = fbid;
    }

    public String getFbr() {
        return fbr;
    }

    public void setFbr(String fbr) {
        this.fbr = fbr;
    }

    public Date getFbrq() {
        return fbrq;
    }

    public void setFbrq(Date fbrq) {
        this.fbrq = fbrq;
    }

    public String getFbxx() {
        return fbxx;
    }

    public void setFbxx(String fbxx) {
        this.fbxx = fbxx;
    }

    public String getSffb() {
        return sffb;
    }

    public void setSffb(String sffb) {
        this.sffb = sffb;
    }
}
