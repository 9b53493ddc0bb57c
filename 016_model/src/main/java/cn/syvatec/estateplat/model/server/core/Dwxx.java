/*
 * Pairs two String values, dwdm and dwmc, in a Serializable bean with no table mapping and no key.
 * Either value may be null.
 */
package cn.syvatec.estateplat.model.server.core;

import java.io.Serializable;

/**
 * 单位信息
 */
public class Dwxx implements Serializable {
    private String dwdm;
    private String dwmc;

    public String getDwdm() {
        return dwdm;
    }

    public void setDwdm(String dwdm) {
        this.dwdm = dwdm;
    }

    public String getDwmc() {
        return dwmc;
    }

    public void setDwmc(String dwmc) {
        this.dwmc = dwmc;
    }
}
