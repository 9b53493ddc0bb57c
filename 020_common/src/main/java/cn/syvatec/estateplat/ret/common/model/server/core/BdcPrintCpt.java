/*
 * Holds one row of BDC_PRINTCPT as a Serializable bean keyed by id, with userid, cptname, cptpath
 * and zslx stored as given and returned unchanged.
 */
package cn.syvatec.estateplat.ret.common.model.server.core;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "BDC_PRINTCPT")
public class BdcPrintCpt implements Serializable{
    @Id
    private String id;
    private String userid;
    private String cptname;
    private String cptpath;
    private String zslx;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getCptname() {
        return cptname;
    }

    public void setCptname(String cptname) {
        this.cptname = cptname;
    }

    public String getCptpath() {
        return cptpath;
    }

    public void setCptpath(String cptpath) {
        this.cptpath = cptpath;
    }

    public String getZslx() {
        return zslx;
    }

    public void setZslx(String zslx) {
        this.zslx = zslx;
    }
}
