/*
 * Names one record for checking through five optional strings: xmid, cqzh, bdcdyh, fwHsIndex and
 * bdcdybh.
 */
package cn.syvatec.estateplat.bank.entity.xmCheck;

import java.io.Serializable;

/**
 * 项目验证接口报文: CheckBdcxxEntity
 */
public class CheckBdcxxEntity implements Serializable {
    /**
     * Any of these fields may be left null, since nothing here requires a field to be set or
     * checks that the fields agree with each other.
     */
    private String xmid;
    private String cqzh;
    private String bdcdyh;
    private String fwHsIndex;
    private String bdcdybh;

    public String getXmid() {
        return xmid;
    }

    public void setXmid(String xmid) {
        this.xmid = xmid;
    }

    public String getCqzh() {
        return cqzh;
    }

    public void setCqzh(String cqzh) {
        this.cqzh = cqzh;
    }

    public String getBdcdyh() {
        return bdcdyh;
    }

    public void setBdcdyh(String bdcdyh) {
        this.bdcdyh = bdcdyh;
    }

    public String getFwHsIndex() {
        return fwHsIndex;
    }

    public void setFwHsIndex(String fwHsIndex) {
        this.fwHsIndex = fwHsIndex;
    }

    public String getBdcdybh() {
        return bdcdybh;
    }

    public void setBdcdybh(String bdcdybh) {
        this.bdcdybh = bdcdybh;
    }
}
