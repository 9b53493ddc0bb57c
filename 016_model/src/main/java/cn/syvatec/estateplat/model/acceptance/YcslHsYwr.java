/*
 * Holds one YCSL_HS_YWR row as a plain bean whose fields, types and accessors are those of
 * YcslHsQlr, so values can be copied across getter to setter; only the table differs.
 */
package cn.syvatec.estateplat.model.acceptance;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * "YCSL_HS_YWR" 预测受理 核税 义务人: the tax assessment of a project's obligor (its transaction, amounts, tax and payment states)
 */
@Table(name = "YCSL_HS_YWR")
public class YcslHsYwr implements Serializable {
    @Id
    private String hsid;
    private String proid;
    private String jyuuid;
    /**
     * hsdjjg and the other Doubles may be null; unboxing a null one, as in double v = getHsdjjg(),
     * throws NullPointerException.
     */
    private Double hsdjjg;
    private Double yzsehj;
    private Double jmsehj;
    private Double sjyzhj;
    /**
     * wszt and jkzt are plain strings with no fixed set of values enforced; any string, blank or
     * null is kept as set.
     */
    private String wszt;
    private String jkzt;

    public String getHsid() {
        return hsid;
    }

    public void setHsid(String hsid) {
        this.hsid = hsid;
    }

    public String getProid() {
        return proid;
    }

    public void setProid(String proid) {
        this.proid = proid;
    }

    public String getJyuuid() {
        return jyuuid;
    }

    public void setJyuuid(String jyuuid) {
        this.jyuuid = jyuuid;
    }

    public Double getHsdjjg() {
        return hsdjjg;
    }

    public void setHsdjjg(Double hsdjjg) {
        this.hsdjjg = hsdjjg;
    }

    public Double getYzsehj() {
        return yzsehj;
    }

    public void setYzsehj(Double yzsehj) {
        this.yzsehj = yzsehj;
    }

    public Double getJmsehj() {
        return jmsehj;
    }

    public void setJmsehj(Double jmsehj) {
        this.jmsehj = jmsehj;
    }

    public Double getSjyzhj() {
        return sjyzhj;
    }

    public void setSjyzhj(Double sjyzhj) {
        this.sjyzhj = sjyzhj;
    }

    public String getWszt() {
        return wszt;
    }

    public void setWszt(String wszt) {
        this.wszt = wszt;
    }

    public String getJkzt() {
        return jkzt;
    }

    public void setJkzt(String jkzt) {
        this.jkzt = jkzt;
    }
}
