/*
 * Plain mutable holder of thirteen strings with one getter and setter each; nothing is parsed,
 * defaulted or validated.
 */
package cn.syvatec.estateplat.currency.core.model.hlw.ww;

public class AffixDirData {
    /**
     * Because the getter is getAx_owner, the JavaBeans property name is ax_owner with the
     * underscore kept; the same holds for ax_bz, so a mapper that matches by property name expects
     * these exact keys.
     */
    private String ax_owner;
    private String slid;
    private String gxzt;
    private String clmc;
    /**
     * xh is a String, so ordering on it is textual unless parsed: "10" sorts before "9".
     */
    private String xh;
    /**
     * checked holds text rather than a boolean, so any string, blank or null is stored and read
     * back as given.
     */
    private String checked;
    private String affixtype;
    private String cllx;
    private String createtime;
    private String sfbx;
    private String ax_bz;
    /**
     * sjsl and ys are strings too; a value such as "3" is not turned into a number here.
     */
    private String sjsl;
    private String ys;

    public String getAx_owner() {
        return ax_owner;
    }

    public void setAx_owner(String ax_owner) {
        this.ax_owner = ax_owner;
    }

    public String getSlid() {
        return slid;
    }

    public void setSlid(String slid) {
        this.slid = slid;
    }

    public String getGxzt() {
        return gxzt;
    }

    public void setGxzt(String gxzt) {
        this.gxzt = gxzt;
    }

    public String getClmc() {
        return clmc;
    }

    public void setClmc(String clmc) {
        this.clmc = clmc;
    }

    public String getXh() {
        return xh;
    }

    public void setXh(String xh) {
        this.xh = xh;
    }

    public String getChecked() {
        return checked;
    }

    public void setChecked(String checked) {
        this.checked = checked;
    }

    public String getAffixtype() {
        return affixtype;
    }

    public void setAffixtype(String affixtype) {
        this.affixtype = affixtype;
    }

    public String getCllx() {
        return cllx;
    }

    public void setCllx(String cllx) {
        this.cllx = cllx;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getSfbx() {
        return sfbx;
    }

    public void setSfbx(String sfbx) {
        this.sfbx = sfbx;
    }

    public String getAx_bz() {
        return ax_bz;
    }

    public void setAx_bz(String ax_bz) {
        this.ax_bz = ax_bz;
    }

    public String getSjsl() {
        return sjsl;
    }

    public void setSjsl(String sjsl) {
        this.sjsl = sjsl;
    }

    public String getYs() {
        return ys;
    }

    public void setYs(String ys) {
        this.ys = ys;
    }
}
