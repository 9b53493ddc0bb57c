/*
 * Holds one valuation record for table YCSL_JGPG, tied to a case by proid and to a transaction by
 * jybh. It stores the valuation total, the tax-basis prices at several stages, and the tax-payment
 * number and time. Fields map one-to-one to columns and the accessor pairs only get and set, so no
 * price is derived from another here.
 */
package cn.syvatec.estateplat.model.acceptance;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 机构评估 ycsl_jgpg
 */
@Entity
@Table(name = "YCSL_JGPG")
public class YcslJgpg implements Serializable {

    /**
     * An explicit serialization version lets earlier serialized forms stay readable when fields
     * are added or reordered; changing the number breaks them.
     */
    private static final long serialVersionUID = 1298127874167575183L;

    @Column(name = "PGJG")
    private String pgjg;                //评估结果
    /**
     * Prices use different types: cshdjsjg, wsqdjg and pgzj are Double, while wscjjg and zzhdjsjg
     * are String. Comparing them needs a parse first, and Double.parseDouble throws
     * NumberFormatException on text that is not a number.
     */
    @Column(name = "CSHDJSJG")
    private Double cshdjsjg;            //初始化地价税价格
    @Column(name = "RGHDYY")
    private String rghdyy;              //人工核定原因
    @Column(name = "LY")
    private String ly;                  //来源
    /**
     * xfbl is a String, so a ratio such as 0.05 is kept as text and must be parsed before it is
     * used in any calculation.
     */
    @Column(name = "XFBL")
    private String xfbl;                //小幅比例
    @Column(name = "WSQDJG")
    private Double wsqdjg;              //完税前的结果
    @Column(name = "WSCJJG")
    private String wscjjg;              //完税成交结果
    @Column(name = "WSBH")
    private String wsbh;                //完税编号
    @Column(name = "WSCJSJ")
    private Date wscjsj;                //完税成交时间
    @Column(name = "ZZHDJSJG")
    private String zzhdjsjg;            //最终核定计税价格
    @Column(name = "BZ")
    private String bz;
    @Id
    @Column(name = "JGPGID")
    private String jgpgid;              //主键
    @Column(name = "PROID")
    private String proid;               //受理ID
    @Column(name = "PGZJ")
    private Double pgzj;                //评估总价
    @Column(name = "JYBH")
    private String jybh;                //交易编号
    /**
     * pgsj and wscjsj are mutable Date objects, shared by reference through their accessors.
     */
    @Column(name = "PGSJ")
    private Date pgsj;   				//评估时间

    public String getPgjg() {
        return pgjg;
    }

    public void setPgjg(String pgjg) {
        this.pgjg = pgjg;
    }

    public Double getCshdjsjg() {
        return cshdjsjg;
    }

    public void setCshdjsjg(Double cshdjsjg) {
        this.cshdjsjg = cshdjsjg;
    }

    public String getRghdyy() {
        return rghdyy;
    }

    public void setRghdyy(String rghdyy) {
        this.rghdyy = rghdyy;
    }

    public String getLy() {
        return ly;
    }

    public void setLy(String ly) {
        this.ly = ly;
    }

    public String getXfbl() {
        return xfbl;
    }

    public void setXfbl(String xfbl) {
        this.xfbl = xfbl;
    }

    public Double getWsqdjg() {
        return wsqdjg;
    }

    public void setWsqdjg(Double wsqdjg) {
        this.wsqdjg = wsqdjg;
    }

    public String getWscjjg() {
        return wscjjg;
    }

    public void setWscjjg(String wscjjg) {
        this.wscjjg = wscjjg;
    }

    public String getWsbh() {
        return wsbh;
    }

    public void setWsbh(String wsbh) {
        this.wsbh = wsbh;
    }

    public Date getWscjsj() {
        return wscjsj;
    }

    public void setWscjsj(Date wscjsj) {
        this.wscjsj = wscjsj;
    }

    public String getZzhdjsjg() {
        return zzhdjsjg;
    }

    public void setZzhdjsjg(String zzhdjsjg) {
        this.zzhdjsjg = zzhdjsjg;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public String getJgpgid() {
        return jgpgid;
    }

    public void setJgpgid(String jgpgid) {
        this.jgpgid = jgpgid;
    }

    public String getProid() {
        return proid;
    }

    public void setProid(String proid) {
        this.proid = proid;
    }

    public Double getPgzj() {
        return pgzj;
    }

    public void setPgzj(Double pgzj) {
        this.pgzj = pgzj;
    }

    public String getJybh() {
        return jybh;
    }

    public void setJybh(String jybh) {
        this.jybh = jybh;
    }

    public Date getPgsj() {
        return pgsj;
    }

    public void setPgsj(Date pgsj) {
        this.pgsj = pgsj;
    }
}
