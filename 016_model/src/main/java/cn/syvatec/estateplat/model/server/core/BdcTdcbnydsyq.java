package cn.syvatec.estateplat.model.server.core;

import java.util.Date;

import javax.persistence.Table;

/**
 * 土地承包经营权、农用地的其他使用权 of the register, with the fields 015_form's GdCqServiceImpl fills from an old right:
 * the term of use, the land's nature, the way of farming, the crop, the yield and the area.
 */
@Table(name = "bdc_tdcbnydsyq")
public class BdcTdcbnydsyq extends QllxParent {
    private Date syksqx;
    private Date syjsqx;
    private String tdsyqxz;
    private String yzyfs;
    private String cyzl;
    private Double syzcl;
    private Double syqmj;

    public Date getSyksqx() {
        return syksqx;
    }

    public void setSyksqx(Date syksqx) {
        this.syksqx = syksqx;
    }

    public Date getSyjsqx() {
        return syjsqx;
    }

    public void setSyjsqx(Date syjsqx) {
        this.syjsqx = syjsqx;
    }

    public String getTdsyqxz() {
        return tdsyqxz;
    }

    public void setTdsyqxz(String tdsyqxz) {
        this.tdsyqxz = tdsyqxz;
    }

    public String getYzyfs() {
        return yzyfs;
    }

    public void setYzyfs(String yzyfs) {
        this.yzyfs = yzyfs;
    }

    public String getCyzl() {
        return cyzl;
    }

    public void setCyzl(String cyzl) {
        this.cyzl = cyzl;
    }

    public Double getSyzcl() {
        return syzcl;
    }

    public void setSyzcl(Double syzcl) {
        this.syzcl = syzcl;
    }

    public Double getSyqmj() {
        return syqmj;
    }

    public void setSyqmj(Double syqmj) {
        this.syqmj = syqmj;
    }
}
