/*
 * Holds six String fields behind hand-written getters and setters, with no Lombok, so equality is
 * by identity. It is the element type of the qlr list in ResponseSpfHtxxDataEntity.
 */
package cn.syvatec.estateplat.olcommon.entity.jyxt.spf.tz;

import java.io.Serializable;

public class ResponseSpfHtxxQlrEntity implements Serializable {
    /**
     * qlrzjzl with qlrzjzlmc, and gjdm with gjmc, are set separately; no setter keeps either pair
     * in step.
     */
    private String qlrzjzl;
    private String qlrzjzlmc;
    private String gjdm;
    private String gjmc;
    private String qlrlx;
    private String gyrbj;

    public String getQlrzjzl() {
        return qlrzjzl;
    }

    public void setQlrzjzl(String qlrzjzl) {
        this.qlrzjzl = qlrzjzl;
    }

    public String getQlrzjzlmc() {
        return qlrzjzlmc;
    }

    public void setQlrzjzlmc(String qlrzjzlmc) {
        this.qlrzjzlmc = qlrzjzlmc;
    }

    public String getGjdm() {
        return gjdm;
    }

    public void setGjdm(String gjdm) {
        this.gjdm = gjdm;
    }

    public String getGjmc() {
        return gjmc;
    }

    public void setGjmc(String gjmc) {
        this.gjmc = gjmc;
    }

    public String getQlrlx() {
        return qlrlx;
    }

    public void setQlrlx(String qlrlx) {
        this.qlrlx = qlrlx;
    }

    public String getGyrbj() {
        return gyrbj;
    }

    public void setGyrbj(String gyrbj) {
        this.gyrbj = gyrbj;
    }
}
