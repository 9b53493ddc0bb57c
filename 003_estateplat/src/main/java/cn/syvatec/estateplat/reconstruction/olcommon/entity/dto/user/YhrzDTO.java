/*
 * Adds three request fields to the state inherited from RequestMainHeadEntity: the Strings czjm
 * and slbh and the String list cznj. The plain accessors store and return values as given, and
 * getCznj returns the stored list itself, so changes made through it show in this object.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.user;

import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainHeadEntity;

import java.util.List;

public class YhrzDTO extends RequestMainHeadEntity {
    private String czjm;
    private List<String> cznj;
    private String slbh;

    public String getCzjm() {
        return czjm;
    }

    public void setCzjm(String czjm) {
        this.czjm = czjm;
    }

    public List<String> getCznj() {
        return cznj;
    }

    public void setCznj(List<String> cznj) {
        this.cznj = cznj;
    }

    public String getSlbh() {
        return slbh;
    }

    public void setSlbh(String slbh) {
        this.slbh = slbh;
    }

    /**
     * Appends super.toString() after the closing brace, so the output shows these three fields
     * followed by whatever the parent's toString produces.
     */
    @Override
    public String toString() {
        return "YhrzDTO{" +
                "czjm='" + czjm + '\'' +
                ", cznj=" + cznj +
                ", slbh='" + slbh + '\'' +
                "} " + super.toString();
    }
}
