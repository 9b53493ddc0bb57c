package cn.syvatec.estateplat.olcommon.entity.Combination;

import java.io.Serializable;

public class YhDyZhSqxxModel implements Serializable {
    private String slbh;

    public String getSlbh() {
        return slbh;
    }

    public void setSlbh(String slbh) {
        this.slbh = slbh;
    }
    private String dysw;

    public String getDysw() {
        return dysw;
    }

    public void setDysw(String dysw) {
        this.dysw = dysw;
    }
}
