/*
 * Bean of six Strings, a Double jzmj and a qlrlist of String-to-String maps, all with plain
 * accessors and no validation.
 */
package cn.syvatec.estateplat.olcommon.entity.bdcdj;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class ResponseJtfwtcxxDataEntity implements Serializable {

    private String bdcdyh;
    private String djlx;
    private String fwzl;
    private String ghyt;
    private String ghytmc;
    /**
     * This is a boxed Double, so it is null until set; unboxing a null into a double, as
     * arithmetic does, throws NullPointerException.
     */
    private Double jzmj;
    /**
     * Each map holds String values only. The list and its maps are kept by reference, so a caller
     * that changes them after setQlrlist also changes what getQlrlist returns.
     */
    private List<Map<String, String>> qlrlist;
    private String syqzh;

    public String getBdcdyh() {
        return bdcdyh;
    }

    public void setBdcdyh(String bdcdyh) {
        this.bdcdyh = bdcdyh;
    }

    public String getDjlx() {
        return djlx;
    }

    public void setDjlx(String djlx) {
        this.djlx = djlx;
    }

    public String getFwzl() {
        return fwzl;
    }

    public void setFwzl(String fwzl) {
        this.fwzl = fwzl;
    }

    public String getGhyt() {
        return ghyt;
    }

    public void setGhyt(String ghyt) {
        this.ghyt = ghyt;
    }

    public String getGhytmc() {
        return ghytmc;
    }

    public void setGhytmc(String ghytmc) {
        this.ghytmc = ghytmc;
    }

    public Double getJzmj() {
        return jzmj;
    }

    public void setJzmj(Double jzmj) {
        this.jzmj = jzmj;
    }

    public List<Map<String, String>> getQlrlist() {
        return qlrlist;
    }

    public void setQlrlist(List<Map<String, String>> qlrlist) {
        this.qlrlist = qlrlist;
    }

    public String getSyqzh() {
        return syqzh;
    }

    public void setSyqzh(String syqzh) {
        this.syqzh = syqzh;
    }
}
