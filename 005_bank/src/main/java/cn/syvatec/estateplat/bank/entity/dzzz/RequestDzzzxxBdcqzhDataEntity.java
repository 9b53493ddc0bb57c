/*
 * Carries the two values of one certificate-number request, bdcqzh and zzlxdm, as plain strings
 * that are set without checks.
 */
package cn.syvatec.estateplat.bank.entity.dzzz;

import java.io.Serializable;

/**
 * 电子证照接口报文: RequestDzzzxxBdcqzhDataEntity
 */
public class RequestDzzzxxBdcqzhDataEntity implements Serializable {
    private String bdcqzh;
    private String zzlxdm;

    public String getBdcqzh() {
        return bdcqzh;
    }

    public void setBdcqzh(String bdcqzh) {
        this.bdcqzh = bdcqzh;
    }

    public String getZzlxdm() {
        return zzlxdm;
    }

    public void setZzlxdm(String zzlxdm) {
        this.zzlxdm = zzlxdm;
    }
}
