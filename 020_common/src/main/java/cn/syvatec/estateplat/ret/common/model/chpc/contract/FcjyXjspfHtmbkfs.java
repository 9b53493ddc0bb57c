package cn.syvatec.estateplat.ret.common.model.chpc.contract;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A developer's contract template (开发商合同模板), row of fcjy_xjspf_htmbkfs: nr holds the template's
 * contents as the JSON of an HtJsonModel; mbmc is its name, bzmbid the standard template (FcjyXjspfHtmbbz) it
 * starts from.
 */
@Table(name = "fcjy_xjspf_htmbkfs")
public class FcjyXjspfHtmbkfs implements Serializable {

    @Id
    private String mbid;

    private String nr;

    private Long fdckfqybh;

    private String fdckfqymc;

    private String mbmc;

    private String bzmbid;

    public String getMbid() {
        return mbid;
    }

    public void setMbid(String mbid) {
        this.mbid = mbid;
    }

    public String getNr() {
        return nr;
    }

    public void setNr(String nr) {
        this.nr = nr;
    }

    public Long getFdckfqybh() {
        return fdckfqybh;
    }

    public void setFdckfqybh(Long fdckfqybh) {
        this.fdckfqybh = fdckfqybh;
    }

    public String getFdckfqymc() {
        return fdckfqymc;
    }

    public void setFdckfqymc(String fdckfqymc) {
        this.fdckfqymc = fdckfqymc;
    }

    public String getMbmc() {
        return mbmc;
    }

    public void setMbmc(String mbmc) {
        this.mbmc = mbmc;
    }

    public String getBzmbid() {
        return bzmbid;
    }

    public void setBzmbid(String bzmbid) {
        this.bzmbid = bzmbid;
    }
}
