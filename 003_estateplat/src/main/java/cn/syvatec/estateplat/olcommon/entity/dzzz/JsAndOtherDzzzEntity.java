/*
 * Bundles a business type, an application id, a handling number and the applicant list into one
 * carrier object.
 */
package cn.syvatec.estateplat.olcommon.entity.dzzz;

import cn.syvatec.estateplat.register.common.entity.Qlr;

import java.util.List;

public class JsAndOtherDzzzEntity {
    /**
     * 业务类型
     */
    private String sqlx;
    /**
     * 申请id
     */
    private String sqid;
    /**
     * 办理编号
     */
    private String slbh;
    /**
     * 申请人列表
     */
    private List<Qlr> qlrList;
    public String getSqlx() {
        return sqlx;
    }

    public void setSqlx(String sqlx) {
        this.sqlx = sqlx;
    }

    public String getSqid() {
        return sqid;
    }

    public void setSqid(String sqid) {
        this.sqid = sqid;
    }

    public String getSlbh() {
        return slbh;
    }

    public void setSlbh(String slbh) {
        this.slbh = slbh;
    }

    /**
     * Returns the stored list reference itself, so changes made through it affect this object; it
     * is null until setQlrList is called.
     */
    public List<Qlr> getQlrList() {
        return qlrList;
    }

    public void setQlrList(List<Qlr> qlrList) {
        this.qlrList = qlrList;
    }
}
