/*
 * Carries nine String values on top of PageModel through hand-written getters and setters, with no
 * checks and no conversion. Each setter stores its argument as given, including null. No equals or
 * hashCode is declared in this class. The year, date and time values stay plain text, so nothing
 * here checks their format.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.yyxx;

import cn.syvatec.estateplat.reconstruction.olcommon.common.base.PageModel;

public class GxYyJjrDTO extends PageModel {

    private String id;
    private String jjr;
    private String nf;
    private String rq;
    private String xq;
    private String sfgzr;
    private String djzxdm;
    private String djzxmc;
    private String ksyysj;
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getJjr() {
        return jjr;
    }

    public void setJjr(String jjr) {
        this.jjr = jjr;
    }

    public String getNf() {
        return nf;
    }

    public void setNf(String nf) {
        this.nf = nf;
    }

    public String getRq() {
        return rq;
    }

    public void setRq(String rq) {
        this.rq = rq;
    }

    public String getXq() {
        return xq;
    }

    public void setXq(String xq) {
        this.xq = xq;
    }

    public String getSfgzr() {
        return sfgzr;
    }

    public void setSfgzr(String sfgzr) {
        this.sfgzr = sfgzr;
    }

    public String getDjzxdm() {
        return djzxdm;
    }

    public void setDjzxdm(String djzxdm) {
        this.djzxdm = djzxdm;
    }

    public String getDjzxmc() {
        return djzxmc;
    }

    public void setDjzxmc(String djzxmc) {
        this.djzxmc = djzxmc;
    }

    public String getKsyysj() {
        return ksyysj;
    }

    public void setKsyysj(String ksyysj) {
        this.ksyysj = ksyysj;
    }

    /**
     * Builds the text from this class's nine fields only, so the values inherited from PageModel
     * never appear. Null fields print inside the quotes, so id "1" with every other field null
     * gives GxYyJjrDTO{id='1', jjr='null', nf='null', and so on through ksyysj='null'}.
     */
    @Override
    public String toString() {
        return "GxYyJjrDTO{" +
                "id='" + id + '\'' +
                ", jjr='" + jjr + '\'' +
                ", nf='" + nf + '\'' +
                ", rq='" + rq + '\'' +
                ", xq='" + xq + '\'' +
                ", sfgzr='" + sfgzr + '\'' +
                ", djzxdm='" + djzxdm + '\'' +
                ", djzxmc='" + djzxmc + '\'' +
                ", ksyysj='" + ksyysj + '\'' +
                '}';
    }
}
