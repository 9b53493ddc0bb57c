/*
 * Maps one row of table bdc_wsmx as a JPA entity in which every field carries @Column with no
 * attributes, so each maps to a column named after the field, and exposes each through a getter
 * and setter with no logic. Its wsxxid field shares the name of the identifier of BdcWsxx, and
 * dzsphm also appears in BdcSwsbxx.
 */
package cn.syvatec.estateplat.model.server.core;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name="bdc_wsmx")
public class BdcWsmx {
    /**
     * wsmxid is the entity's primary key, so two objects with the same wsmxid refer to one row.
     */
    @Id
    @Column
    private String wsmxid;

    /**
     * wsxxid is an ordinary String column, not a mapped relation, so loading this entity does not
     * load a BdcWsxx.
     */
    @Column
    private String wsxxid;

    /**
     * jsje, kce, kssl, sjje and sl are Double wrappers, so any of them may be null when absent
     * rather than 0.
     */
    @Column
    private Double jsje;

    @Column
    private Double kce;

    @Column
    private Double kssl;

    @Column
    private Double sjje;

    /**
     * sksssq, sksssqks and sksssqjs are separate Date columns; nothing here relates or orders
     * them.
     */
    @Column
    private Date sksssq;

    @Column
    private Double sl;

    @Column
    private String sz;

    @Column
    private String zspmmc;

    @Column
    private Date sksssqks;

    @Column
    private Date sksssqjs;

    @Column
    private String jsyj;

    @Column
    private String dzsphm;

    /**
     * sfjnfsdm and sfjnfsmc are two independent Strings; setting one does not update the other.
     */
    @Column
    private String sfjnfsdm;

    @Column
    private String sfjnfsmc;

    /**
     * Returns the stored Date object itself, so mutating the result changes this entity's field.
     */
    public Date getSksssqks() {
        return sksssqks;
    }

    public void setSksssqks(Date sksssqks) {
        this.sksssqks = sksssqks;
    }

    public Date getSksssqjs() {
        return sksssqjs;
    }

    public void setSksssqjs(Date sksssqjs) {
        this.sksssqjs = sksssqjs;
    }

    public String getJsyj() {
        return jsyj;
    }

    public void setJsyj(String jsyj) {
        this.jsyj = jsyj;
    }

    public String getWsmxid() {
        return wsmxid;
    }

    public void setWsmxid(String wsmxid) {
        this.wsmxid = wsmxid;
    }

    public String getWsxxid() {
        return wsxxid;
    }

    public void setWsxxid(String wsxxid) {
        this.wsxxid = wsxxid;
    }

    public Double getJsje() {
        return jsje;
    }

    public void setJsje(Double jsje) {
        this.jsje = jsje;
    }

    public Double getKce() {
        return kce;
    }

    public void setKce(Double kce) {
        this.kce = kce;
    }

    public Double getKssl() {
        return kssl;
    }

    public void setKssl(Double kssl) {
        this.kssl = kssl;
    }

    public Double getSjje() {
        return sjje;
    }

    public void setSjje(Double sjje) {
        this.sjje = sjje;
    }

    public Date getSksssq() {
        return sksssq;
    }

    public void setSksssq(Date sksssq) {
        this.sksssq = sksssq;
    }

    public Double getSl() {
        return sl;
    }

    public void setSl(Double sl) {
        this.sl = sl;
    }

    public String getSz() {
        return sz;
    }

    public void setSz(String sz) {
        this.sz = sz;
    }

    public String getZspmmc() {
        return zspmmc;
    }

    public void setZspmmc(String zspmmc) {
        this.zspmmc = zspmmc;
    }

    public String getDzsphm() {
        return dzsphm;
    }

    public void setDzsphm(String dzsphm) {
        this.dzsphm = dzsphm;
    }

    public String getSfjnfsdm() {
        return sfjnfsdm;
    }

    public void setSfjnfsdm(String sfjnfsdm) {
        this.sfjnfsdm = sfjnfsdm;
    }

    public String getSfjnfsmc() {
        return sfjnfsmc;
    }

    public void setSfjnfsmc(String sfjnfsmc) {
        this.sfjnfsmc = sfjnfsmc;
    }
}
