/*
 * Maps one row of fcjy_xjspf_pz_tzcx to a bean of four Strings keyed by tzcxid, read and written
 * through plain accessors.
 */
package cn.syvatec.estateplat.ret.common.model.chpc.pz;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A configured notice query (通知查询) of the given project type (xmlx) and notice type (tzlx), row of
 * fcjy_xjspf_pz_tzcx.
 */
@Table(name = "fcjy_xjspf_pz_tzcx")
public class FcjyXjspfPzTzcx implements Serializable {

    @Id
    private String tzcxid;

    /**
     * xmlx and tzlx are free Strings with no list of allowed values here, so any text is accepted.
     * More than one row may share the same pair, since only tzcxid is the key.
     */
    private String xmlx;

    private String tzlx;

    private String tzcxmc;

    public String getTzcxid() {
        return tzcxid;
    }

    public void setTzcxid(String tzcxid) {
        this.tzcxid = tzcxid;
    }

    public String getXmlx() {
        return xmlx;
    }

    public void setXmlx(String xmlx) {
        this.xmlx = xmlx;
    }

    public String getTzlx() {
        return tzlx;
    }

    public void setTzlx(String tzlx) {
        this.tzlx = tzlx;
    }

    public String getTzcxmc() {
        return tzcxmc;
    }

    public void setTzcxmc(String tzcxmc) {
        this.tzcxmc = tzcxmc;
    }
}
