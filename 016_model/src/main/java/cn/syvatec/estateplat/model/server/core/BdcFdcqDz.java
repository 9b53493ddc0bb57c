/*
 * Maps table bdc_fdcq_dz to a bean that extends QllxParent and implements QllxVo, with no @Id
 * field of its own and accessors that store and return values unchanged. Its field names are a
 * subset of BdcFdcq's, plus fdcjyjg and htqdsj, which BdcFdcq lacks.
 */
package cn.syvatec.estateplat.model.server.core;

import java.util.Date;

import javax.persistence.Table;

/**
 * 房地产权(多幢)
 */
@Table(name = "bdc_fdcq_dz")
public class BdcFdcqDz extends QllxParent implements QllxVo {
    private String bz;
    private Double dytdmj;
    private String fdcjyhth;
    /**
     * Because BdcFdcq has no field named fdcjyjg, copying properties by name from a BdcFdcq leaves
     * this field null.
     */
    private Double fdcjyjg;
    private String fj;
    private String fwlx;
    private String fwxz;
    private Double htje;
    /**
     * htqdsj, jgsj and the two tdsy dates are mutable Dates held by reference, and none of them is
     * compared with another here.
     */
    private Date htqdsj;
    private Date jgsj;
    private String jznd;
    private Date tdsyjsqx;
    private Date tdsyksqx;
    /**
     * tnjzmj and dytdmj are independent Doubles; nothing here derives one from the other.
     */
    private Double tnjzmj;

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public Double getDytdmj() {
        return dytdmj;
    }

    public void setDytdmj(Double dytdmj) {
        this.dytdmj = dytdmj;
    }

    public String getFdcjyhth() {
        return fdcjyhth;
    }

    public void setFdcjyhth(String fdcjyhth) {
        this.fdcjyhth = fdcjyhth;
    }

    public Double getFdcjyjg() {
        return fdcjyjg;
    }

    public void setFdcjyjg(Double fdcjyjg) {
        this.fdcjyjg = fdcjyjg;
    }

    /**
     * These fj accessors override or implement the supertype's, so fj set through QllxParent or
     * QllxVo lands in this field.
     */
    @Override
    public String getFj() {
        return fj;
    }

    @Override
    public void setFj(String fj) {
        this.fj = fj;
    }

    public String getFwlx() {
        return fwlx;
    }

    public void setFwlx(String fwlx) {
        this.fwlx = fwlx;
    }

    public String getFwxz() {
        return fwxz;
    }

    public void setFwxz(String fwxz) {
        this.fwxz = fwxz;
    }

    public Double getHtje() {
        return htje;
    }

    public void setHtje(Double htje) {
        this.htje = htje;
    }

    public Date getHtqdsj() {
        return htqdsj;
    }

    public void setHtqdsj(Date htqdsj) {
        this.htqdsj = htqdsj;
    }

    public Date getJgsj() {
        return jgsj;
    }

    public void setJgsj(Date jgsj) {
        this.jgsj = jgsj;
    }

    public String getJznd() {
        return jznd;
    }

    public void setJznd(String jznd) {
        this.jznd = jznd;
    }

    public Date getTdsyjsqx() {
        return tdsyjsqx;
    }

    public void setTdsyjsqx(Date tdsyjsqx) {
        this.tdsyjsqx = tdsyjsqx;
    }

    public Date getTdsyksqx() {
        return tdsyksqx;
    }

    public void setTdsyksqx(Date tdsyksqx) {
        this.tdsyksqx = tdsyksqx;
    }

    public Double getTnjzmj() {
        return tnjzmj;
    }

    public void setTnjzmj(Double tnjzmj) {
        this.tnjzmj = tnjzmj;
    }
}
