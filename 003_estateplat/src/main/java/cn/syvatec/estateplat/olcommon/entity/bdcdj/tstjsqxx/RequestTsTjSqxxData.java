/*
 * Serializable holder of eight String values behind plain accessors with no validation. wwslbh and
 * nwslbh are independent fields, so an instance may carry either one, both or neither.
 */
package cn.syvatec.estateplat.olcommon.entity.bdcdj.tstjsqxx;

import java.io.Serializable;

public class RequestTsTjSqxxData implements Serializable {
    private String wwslbh;
    private String nwslbh;
    private String tjyy;
    /**
     * thrmc, thrzjh, thrzjzl and thrzjzlmc are filled separately. In particular, thrzjzl and its
     * thrzjzlmc companion are not cross-checked.
     */
    private String thrmc;
    private String thrzjh;
    private String thrzjzl;
    private String thrzjzlmc;
    /**
     * Held as a String rather than a date type, so its format is whatever the caller supplies and
     * no parsing happens here.
     */
    private String thsj;

    public String getWwslbh() {
        return wwslbh;
    }

    public void setWwslbh(String wwslbh) {
        this.wwslbh = wwslbh;
    }

    public String getNwslbh() {
        return nwslbh;
    }

    public void setNwslbh(String nwslbh) {
        this.nwslbh = nwslbh;
    }

    public String getTjyy() {
        return tjyy;
    }

    public void setTjyy(String tjyy) {
        this.tjyy = tjyy;
    }

    public String getThrmc() {
        return thrmc;
    }

    public void setThrmc(String thrmc) {
        this.thrmc = thrmc;
    }

    public String getThrzjh() {
        return thrzjh;
    }

    public void setThrzjh(String thrzjh) {
        this.thrzjh = thrzjh;
    }

    public String getThrzjzl() {
        return thrzjzl;
    }

    public void setThrzjzl(String thrzjzl) {
        this.thrzjzl = thrzjzl;
    }

    public String getThrzjzlmc() {
        return thrzjzlmc;
    }

    public void setThrzjzlmc(String thrzjzlmc) {
        this.thrzjzlmc = thrzjzlmc;
    }

    public String getThsj() {
        return thsj;
    }

    public void setThsj(String thsj) {
        this.thsj = thsj;
    }
}
