/*
 * Holds a single string, bdcqzh, exposed through a plain getter and setter.
 */
package cn.syvatec.estateplat.server.core.model.rest;

public class Data {
    // 不动产权证号
    private String bdcqzh;

    public String getBdcqzh() {
        return bdcqzh;
    }

    public void setBdcqzh(String bdcqzh) {
        this.bdcqzh = bdcqzh;
    }
}
