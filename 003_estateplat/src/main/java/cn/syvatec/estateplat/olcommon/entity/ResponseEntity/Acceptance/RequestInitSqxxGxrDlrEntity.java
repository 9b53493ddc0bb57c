/*
 * Holds one entry of gxrdlrList in RequestInitSqxxGxrxxEntity: six strings whose hand-written
 * accessors store and return values as given.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import java.io.Serializable;

public class RequestInitSqxxGxrDlrEntity implements Serializable {
    private String gxrdlr;
    private String gxrdlrzjh;
    private String gxrdlrzjzl;
    private String gxrdlrdh;
    private String wtsx;

    public String getGxrdlr() {
        return gxrdlr;
    }

    public void setGxrdlr(String gxrdlr) {
        this.gxrdlr = gxrdlr;
    }

    public String getGxrdlrzjh() {
        return gxrdlrzjh;
    }

    public void setGxrdlrzjh(String gxrdlrzjh) {
        this.gxrdlrzjh = gxrdlrzjh;
    }

    public String getGxrdlrzjzl() {
        return gxrdlrzjzl;
    }

    public void setGxrdlrzjzl(String gxrdlrzjzl) {
        this.gxrdlrzjzl = gxrdlrzjzl;
    }

    public String getGxrdlrdh() {
        return gxrdlrdh;
    }

    public void setGxrdlrdh(String gxrdlrdh) {
        this.gxrdlrdh = gxrdlrdh;
    }

    public String getWtsx() {
        return wtsx;
    }

    public void setWtsx(String wtsx) {
        this.wtsx = wtsx;
    }
    /**
     * Although it is declared after the other accessors, this is an ordinary instance field like
     * the five above.
     */
    private String gxrdlrzjzlmc;

    public String getGxrdlrzjzlmc() {
        return gxrdlrzjzlmc;
    }

    public void setGxrdlrzjzlmc(String gxrdlrzjzlmc) {
        this.gxrdlrzjzlmc = gxrdlrzjzlmc;
    }
}
