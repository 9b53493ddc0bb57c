/*
 * Holds one row of bdc_ppqk, keyed by relid through @Id, with plain accessors for its four String
 * fields; it is Serializable so instances can be serialized.
 */
package cn.syvatec.estateplat.ret.common.model.server.core;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * <p>类描述：不动产单元匹配情况
 *
 */
@Table(name = "bdc_ppqk")
public class BdcPpqk implements Serializable {

    /**
     * 主键
     */
    @Id
    public String relid;
    /**
     * 不动产单元编号
     */
    public String bdcdyh;
    /**
     * 不动产业务流水号
     */
    public String bdcywh;
    public String pptdywh;

    /**
     * The fields are public, so code may assign them directly without going through these setters,
     * and logic added to a setter would not cover such writes.
     */
    public String getRelid() {
        return relid;
    }

    public void setRelid(String relid) {
        this.relid = relid;
    }

    public String getBdcdyh() {
        return bdcdyh;
    }

    public void setBdcdyh(String bdcdyh) {
        this.bdcdyh = bdcdyh;
    }

    public String getBdcywh() {
        return bdcywh;
    }

    public void setBdcywh(String bdcywh) {
        this.bdcywh = bdcywh;
    }

    public String getPptdywh() {
        return pptdywh;
    }

    public void setPptdywh(String pptdywh) {
        this.pptdywh = pptdywh;
    }
}
