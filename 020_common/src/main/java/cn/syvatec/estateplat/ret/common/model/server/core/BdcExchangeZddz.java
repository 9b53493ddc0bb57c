/*
 * Maps one row of BDC_EXCHANGE_ZDDZ as a plain bean that does not implement Serializable. The row
 * pairs a bdcdjdm and bdcdjmc with a stddm and stdmc under a zdlx type and a String id.
 */
package cn.syvatec.estateplat.ret.common.model.server.core;

import javax.persistence.Table;

import javax.persistence.Id;

@Table(name = "BDC_EXCHANGE_ZDDZ")
public class BdcExchangeZddz {
    //主键id
    @Id
    private String id;
    //不动产登记代码
    private String bdcdjdm;
    //不动产登记名称
    private String bdcdjmc;
    //字典类型
    private String zdlx;
    //对应的不动产标准代码
    private String stddm;

    private String stdmc;

    public String getStdmc() {
        return stdmc;
    }

    public void setStdmc(String stdmc) {
        this.stdmc = stdmc;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBdcdjdm() {
        return bdcdjdm;
    }

    public void setBdcdjdm(String bdcdjdm) {
        this.bdcdjdm = bdcdjdm;
    }

    public String getBdcdjmc() {
        return bdcdjmc;
    }

    public void setBdcdjmc(String bdcdjmc) {
        this.bdcdjmc = bdcdjmc;
    }

    public String getZdlx() {
        return zdlx;
    }

    public void setZdlx(String zdlx) {
        this.zdlx = zdlx;
    }

    public String getStddm() {
        return stddm;
    }

    public void setStddm(String stddm) {
        this.stddm = stddm;
    }
}
