/*
 * Carries one DJF_DJ_SQR record as XML attributes, each held as a String. JAXB binds the private
 * fields directly, so the hand-written getters and setters serve only Java callers and change
 * nothing in the XML; a null field produces no attribute. Unlike DjfDjSz, it uses no Lombok and
 * has no @XmlRootElement, so marshalling it alone needs a JAXBElement wrapper, and it keeps
 * Object's identity-based equals.
 */
package cn.syvatec.estateplat.model.exchange.national;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * The national access record DJF_DJ_SQR (申请人) of a business: the holders' and obligors' names and ids.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class DjfDjSqr {
    @XmlAttribute(name = "YSDM")
    private String ysdm;
    @XmlAttribute(name = "YWH")
    private String ywh;
    /**
     * qlrmc, qlrzjzl and qlrzjh follow the same suffixes as ywrmc, ywrzjzl and ywrzjh; the setters
     * accept any string, null included, with no check between them.
     */
    @XmlAttribute(name = "QLRMC")
    private String qlrmc;
    @XmlAttribute(name = "QLRZJZL")
    private String qlrzjzl;
    @XmlAttribute(name = "QLRZJH")
    private String qlrzjh;
    @XmlAttribute(name = "YWRMC")
    private String ywrmc;
    @XmlAttribute(name = "YWRZJZL")
    private String ywrzjzl;
    @XmlAttribute(name = "YWRZJH")
    private String ywrzjh;
    @XmlAttribute(name = "QXDM")
    private String qxdm;

    public String getYsdm() {
        return ysdm;
    }

    public void setYsdm(String ysdm) {
        this.ysdm = ysdm;
    }

    public String getYwh() {
        return ywh;
    }

    public void setYwh(String ywh) {
        this.ywh = ywh;
    }

    public String getQlrmc() {
        return qlrmc;
    }

    public void setQlrmc(String qlrmc) {
        this.qlrmc = qlrmc;
    }

    public String getQlrzjzl() {
        return qlrzjzl;
    }

    public void setQlrzjzl(String qlrzjzl) {
        this.qlrzjzl = qlrzjzl;
    }

    public String getQlrzjh() {
        return qlrzjh;
    }

    public void setQlrzjh(String qlrzjh) {
        this.qlrzjh = qlrzjh;
    }

    public String getYwrmc() {
        return ywrmc;
    }

    public void setYwrmc(String ywrmc) {
        this.ywrmc = ywrmc;
    }

    public String getYwrzjzl() {
        return ywrzjzl;
    }

    public void setYwrzjzl(String ywrzjzl) {
        this.ywrzjzl = ywrzjzl;
    }

    public String getYwrzjh() {
        return ywrzjh;
    }

    public void setYwrzjh(String ywrzjh) {
        this.ywrzjh = ywrzjh;
    }

    public String getQxdm() {
        return qxdm;
    }

    public void setQxdm(String qxdm) {
        this.qxdm = qxdm;
    }
}
