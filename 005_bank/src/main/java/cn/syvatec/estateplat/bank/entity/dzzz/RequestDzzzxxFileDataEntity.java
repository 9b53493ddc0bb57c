/*
 * Carries a single zzbs string for a file request, with no checks.
 */
package cn.syvatec.estateplat.bank.entity.dzzz;

import java.io.Serializable;

/**
 * 电子证照接口报文: RequestDzzzxxFileDataEntity
 */
public class RequestDzzzxxFileDataEntity implements Serializable {
    private String zzbs;

    public String getZzbs() {
        return zzbs;
    }

    public void setZzbs(String zzbs) {
        this.zzbs = zzbs;
    }
}
