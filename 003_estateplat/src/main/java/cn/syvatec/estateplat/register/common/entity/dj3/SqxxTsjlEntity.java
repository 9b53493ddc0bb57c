/*
 * Maps one row of table gx_yy_sqxx_tsjl through javax.persistence annotations: id is the key,
 * createDate a java.util.Date and the other six columns Strings. Accessors are hand-written and
 * there is no equals or hashCode override, so two instances with the same id remain distinct in
 * sets and maps.
 */
package cn.syvatec.estateplat.register.common.entity.dj3;

import javax.persistence.Id;
import javax.persistence.Table;

import java.util.Date;
import java.io.Serializable;

@Table(name = "gx_yy_sqxx_tsjl")
public class SqxxTsjlEntity implements Serializable {
    @Id
    private String id;
    private Date createDate;
    private String jsxx;
    private String slbh;
    private String sqid;
    private String tszt;
    private String ywxtslbh;
    private String tslx;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Date getCreateDate() {
        return createDate;
    }

    /**
     * Stores the caller's Date object itself, so changing that Date later changes this record too.
     */
    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public String getJsxx() {
        return jsxx;
    }

    public void setJsxx(String jsxx) {
        this.jsxx = jsxx;
    }

    public String getSlbh() {
        return slbh;
    }

    public void setSlbh(String slbh) {
        this.slbh = slbh;
    }

    public String getSqid() {
        return sqid;
    }

    public void setSqid(String sqid) {
        this.sqid = sqid;
    }

    public String getTszt() {
        return tszt;
    }

    public void setTszt(String tszt) {
        this.tszt = tszt;
    }

    public String getYwxtslbh() {
        return ywxtslbh;
    }

    public void setYwxtslbh(String ywxtslbh) {
        this.ywxtslbh = ywxtslbh;
    }

    public String getTslx() {
        return tslx;
    }

    public void setTslx(String tslx) {
        this.tslx = tslx;
    }
}
