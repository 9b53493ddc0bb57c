/*
 * @lombok.Data generates accessors for fjnr and fjdz only; for fjlx and fjmc it keeps the explicit
 * methods, because Lombok skips methods that already exist.
 */
package cn.syvatec.estateplat.olcommon.entity.Public.fwcqfjxx;

import java.io.Serializable;

@lombok.Data
public class ResponseFwcqFjxxClxxFjxxEntity implements Serializable {
    private String fjnr;
    private String fjdz;
    private String fjlx;
    private String fjmc;

    public String getFjlx() {
        return fjlx;
    }

    public void setFjlx(String fjlx) {
        this.fjlx = fjlx;
    }

    public String getFjmc() {
        return fjmc;
    }

    public void setFjmc(String fjmc) {
        this.fjmc = fjmc;
    }
}
