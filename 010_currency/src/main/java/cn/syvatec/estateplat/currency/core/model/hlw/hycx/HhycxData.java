package cn.syvatec.estateplat.currency.core.model.hlw.hycx;

/**
 * A marriage record as the civil affairs' marriage registry answers it (婚姻信息): the man's and the woman's names and ID
 * numbers, the kind of registration (结婚, 离婚, ...), its date and office.
 */
public class HhycxData {
    private String nfxm;
    private String nfzjhm;
    private String nvfxm;
    private String nvfzjhm;
    private String djlb;
    private String djrq;
    private String djjg;

    public String getNfxm() {
        return nfxm;
    }

    public void setNfxm(String nfxm) {
        this.nfxm = nfxm;
    }

    public String getNfzjhm() {
        return nfzjhm;
    }

    public void setNfzjhm(String nfzjhm) {
        this.nfzjhm = nfzjhm;
    }

    public String getNvfxm() {
        return nvfxm;
    }

    public void setNvfxm(String nvfxm) {
        this.nvfxm = nvfxm;
    }

    public String getNvfzjhm() {
        return nvfzjhm;
    }

    public void setNvfzjhm(String nvfzjhm) {
        this.nvfzjhm = nvfzjhm;
    }

    public String getDjlb() {
        return djlb;
    }

    public void setDjlb(String djlb) {
        this.djlb = djlb;
    }

    public String getDjrq() {
        return djrq;
    }

    public void setDjrq(String djrq) {
        this.djrq = djrq;
    }

    public String getDjjg() {
        return djjg;
    }

    public void setDjjg(String djjg) {
        this.djjg = djjg;
    }
}
