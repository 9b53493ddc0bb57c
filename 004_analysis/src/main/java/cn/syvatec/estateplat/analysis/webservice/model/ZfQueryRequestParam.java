/*
 * Body shared by the zfQuery and organizezfXml endpoints, made of eleven String fields that each
 * start as null. Every field is exposed through a plain getter and setter with no validation.
 * Besides the single-valued qlr and qlrzjh, it carries the plural-named xms, zjhs and zsids, and
 * two separate region fields, area and cxAreaCode.
 */
package cn.syvatec.estateplat.analysis.webservice.model;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "ZfQueryRequestParam")
public class ZfQueryRequestParam {
    /**
     * These explicit null initialisers match Java's default for fields. An instance whose setters
     * are never called therefore returns null from every getter.
     */
    private String qlr = null;
    private String qlrzjh = null;
    private String area = null;
    private String cxmd = null;
    private String cxfs = null;
    /**
     * xms, zjhs and zsids are single Strings despite their plural names, and this class does no
     * splitting into separate values.
     */
    private String xms = null;
    private String zjhs = null;
    private String cztype = null;
    private String zsids=null;
    private String jbr=null;
    /**
     * cxAreaCode is independent of area: setting one never fills in the other, and the two may
     * hold different values.
     */
    private String cxAreaCode=null;

    public String getZsids() {
        return zsids;
    }

    public void setZsids(String zsids) {
        this.zsids = zsids;
    }

    public String getXms() {
        return xms;
    }

    public void setXms(String xms) {
        this.xms = xms;
    }

    public String getZjhs() {
        return zjhs;
    }

    public void setZjhs(String zjhs) {
        this.zjhs = zjhs;
    }

    public String getCztype() {
        return cztype;
    }

    public void setCztype(String cztype) {
        this.cztype = cztype;
    }

    public String getQlr() {
        return qlr;
    }

    public void setQlr(String qlr) {
        this.qlr = qlr;
    }

    public String getQlrzjh() {
        return qlrzjh;
    }

    public void setQlrzjh(String qlrzjh) {
        this.qlrzjh = qlrzjh;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getCxmd() {
        return cxmd;
    }

    public void setCxmd(String cxmd) {
        this.cxmd = cxmd;
    }

    public String getCxfs() {
        return cxfs;
    }

    public void setCxfs(String cxfs) {
        this.cxfs = cxfs;
    }

    public String getJbr() {
        return jbr;
    }

    public void setJbr(String jbr) {
        this.jbr = jbr;
    }
    public String getCxAreaCode() {
        return cxAreaCode;
    }

    public void setCxAreaCode(String cxAreaCode) {
        this.cxAreaCode = cxAreaCode;
    }
}
