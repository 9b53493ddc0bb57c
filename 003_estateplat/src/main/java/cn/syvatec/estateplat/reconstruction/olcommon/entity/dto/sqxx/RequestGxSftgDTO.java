/*
 * Request carrying one slbh and one sfsftg value as Strings, with no validation, so either may be
 * null. toString quotes both, printing slbh='null' when unset.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sqxx;

public class RequestGxSftgDTO {

    private String slbh;

    private String sfsftg;

    public String getSlbh() {
        return slbh;
    }

    public void setSlbh(String slbh) {
        this.slbh = slbh;
    }

    public String getSfsftg() {
        return sfsftg;
    }

    public void setSfsftg(String sfsftg) {
        this.sfsftg = sfsftg;
    }

    @Override
    public String toString() {
        return "RequestGxSftgDTO{" +
                "slbh='" + slbh + '\'' +
                ", sfsftg='" + sfsftg + '\'' +
                '}';
    }
}
