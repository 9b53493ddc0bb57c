/*
 * Maps one bdc_xxcxjl row, keyed by jlid, to fourteen String fields and one Date, and no method
 * does more than read or assign its field. Because the class implements Serializable, every field,
 * the Date included, goes through default serialization.
 */
package cn.syvatec.estateplat.model.server.core;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 信息查询记录
 */
@Table(name = "bdc_xxcxjl")
public class BdcXxcxjl implements Serializable {
    /**
     * BdcXxcxjg.jlid repeats this value as a plain String. Neither class declares a relation, so
     * the code that writes them has to keep the two in step.
     */
    @Id
    private String jlid;
    private String cxbh;
    private String cxcqzh;
    private String cxjqbh;
    private String cxlb;
    private String cxmd;
    private String cxrmc;
    private String cxrzjh;
    private String cxrzplj;
    private String cxzl;
    private String czip;
    private String czlb;
    private String czrmc;
    /**
     * czsj is the only Date field. The setter keeps the very object passed in, so a caller that
     * later changes that Date also changes this record.
     */
    private Date czsj;
    /**
     * ycxjlid is a plain String like jlid, and nothing in this class checks that it names an
     * existing row.
     */
    private String ycxjlid;

    public String getJlid() {
        return jlid;
    }

    public void setJlid(String jlid) {
        this.jlid = jlid;
    }

    public String getCxbh() {
        return cxbh;
    }

    public void setCxbh(String cxbh) {
        this.cxbh = cxbh;
    }

    public String getCxcqzh() {
        return cxcqzh;
    }

    public void setCxcqzh(String cxcqzh) {
        this.cxcqzh = cxcqzh;
    }

    public String getCxjqbh() {
        return cxjqbh;
    }

    public void setCxjqbh(String cxjqbh) {
        this.cxjqbh = cxjqbh;
    }

    public String getCxlb() {
        return cxlb;
    }

    public void setCxlb(String cxlb) {
        this.cxlb = cxlb;
    }

    public String getCxmd() {
        return cxmd;
    }

    public void setCxmd(String cxmd) {
        this.cxmd = cxmd;
    }

    public String getCxrmc() {
        return cxrmc;
    }

    public void setCxrmc(String cxrmc) {
        this.cxrmc = cxrmc;
    }

    public String getCxrzjh() {
        return cxrzjh;
    }

    public void setCxrzjh(String cxrzjh) {
        this.cxrzjh = cxrzjh;
    }

    public String getCxrzplj() {
        return cxrzplj;
    }

    public void setCxrzplj(String cxrzplj) {
        this.cxrzplj = cxrzplj;
    }

    public String getCxzl() {
        return cxzl;
    }

    public void setCxzl(String cxzl) {
        this.cxzl = cxzl;
    }

    public String getCzip() {
        return czip;
    }

    public void setCzip(String czip) {
        this.czip = czip;
    }

    public String getCzlb() {
        return czlb;
    }

    public void setCzlb(String czlb) {
        this.czlb = czlb;
    }

    public String getCzrmc() {
        return czrmc;
    }

    public void setCzrmc(String czrmc) {
        this.czrmc = czrmc;
    }

    public Date getCzsj() {
        return czsj;
    }

    public void setCzsj(Date czsj) {
        this.czsj = czsj;
    }

    public String getYcxjlid() {
        return ycxjlid;
    }

    public void setYcxjlid(String ycxjlid) {
        this.ycxjlid = ycxjlid;
    }
}
