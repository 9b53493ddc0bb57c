/*
 * Row bean for the table gx_yy_ztfw_menu_rel, with id as the primary key, holding one ztfwid and
 * one functionMenuId per row, so several pairs need several rows.
 */
package cn.syvatec.estateplat.olcommon.entity;

import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "gx_yy_ztfw_menu_rel")
public class GxYyZtfwMenuRel {
    @Id
    private String id;

    private String ztfwid;

    private String functionMenuId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getZtfwid() {
        return ztfwid;
    }

    public void setZtfwid(String ztfwid) {
        this.ztfwid = ztfwid;
    }

    public String getFunctionMenuId() {
        return functionMenuId;
    }

    public void setFunctionMenuId(String functionMenuId) {
        this.functionMenuId = functionMenuId;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so a null field prints as 'null', the same as
        // the string "null".
        return "GxYyZtfwMenuRel{" +
                "id='" + id + '\'' +
                ", ztfwid='" + ztfwid + '\'' +
                ", functionMenuId='" + functionMenuId + '\'' +
                '}';
    }
}
