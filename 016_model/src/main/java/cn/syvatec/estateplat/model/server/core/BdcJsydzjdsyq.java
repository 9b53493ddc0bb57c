/*
 * Maps table bdc_jsydzjdsyq as a QllxParent subclass that adds five fields with plain accessors;
 * as a QllxVo it can be handled through that interface.
 */
package cn.syvatec.estateplat.model.server.core;

import java.util.Date;

import javax.persistence.Table;

/**
 * 建设用地使用权、宅基地使用权
 */
@Table(name = "bdc_jsydzjdsyq")
public class BdcJsydzjdsyq extends QllxParent implements QllxVo {
    private String bdcdyh;
    private String fj;
    private Date syjsqx;
    private Date syksqx;
    private String zl;

    public String getBdcdyh() {
        return bdcdyh;
    }

    public void setBdcdyh(String bdcdyh) {
        this.bdcdyh = bdcdyh;
    }

    @Override
    public String getFj() {
        return fj;
    }

    @Override
    public void setFj(String fj) {
        this.fj = fj;
    }

    public Date getSyjsqx() {
        return syjsqx;
    }

    public void setSyjsqx(Date syjsqx) {
        this.syjsqx = syjsqx;
    }

    public Date getSyksqx() {
        return syksqx;
    }

    public void setSyksqx(Date syksqx) {
        this.syksqx = syksqx;
    }

    public String getZl() {
        return zl;
    }

    public void setZl(String zl) {
        this.zl = zl;
    }
}
