/*
 * Serializable record for table bdc_sllsh: the String key bhid, slbhlsh, the Date cjsj and qh,
 * each with a plain getter and setter that store values as given, null included.
 */
package cn.syvatec.estateplat.ret.common.model.server.core;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 *  @description 受理流水号
 */
@Table(name = "bdc_sllsh")
public class BdcSllsh implements Serializable {

    /**
     * id 标识
     */
    @Id
    private String bhid;

    /**
     * 编号流水号
     */
    private String slbhlsh;

    /**
     * 创建时间
     */
    private Date cjsj;

    /**
     * 区号
     */
    private String qh;

    public String getBhid() {
        return bhid;
    }

    public void setBhid(String bhid) {
        this.bhid = bhid;
    }

    public String getSlbhlsh() {
        return slbhlsh;
    }

    public void setSlbhlsh(String slbhlsh) {
        this.slbhlsh = slbhlsh;
    }

    public Date getCjsj() {
        return cjsj;
    }

    /**
     * cjsj is stored by reference; a caller that later mutates the same Date also changes this
     * record.
     */
    public void setCjsj(Date cjsj) {
        this.cjsj = cjsj;
    }

    public String getQh() {
        return qh;
    }

    public void setQh(String qh) {
        this.qh = qh;
    }
}
