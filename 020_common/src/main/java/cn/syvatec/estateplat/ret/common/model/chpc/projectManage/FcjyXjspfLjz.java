/*
 * Holds one row of fcjy_xjspf_ljz, keyed by ljzid through @Id, as a bean whose fields are reached
 * only through getters and setters. Its two Date fields carry fastjson @JSONField formats, so JSON
 * output for them uses yyyy-MM-dd HH:mm:ss instead of fastjson's default. toString gives a text
 * dump of every field. Some fields share name and type with fields of FcjyXjspfKfxm: xmid,
 * jsydsyqid, fdckfqybh and zsdwqyid.
 */
package cn.syvatec.estateplat.ret.common.model.chpc.projectManage;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "fcjy_xjspf_ljz")
public class FcjyXjspfLjz implements Serializable {
    /**
     * A field with this name and type also exists on FcjyXjspfLpbBg, where it is not the key.
     */
    @Id
    private String ljzid;
    private String ljzh;
    private String zrzh;
    private String lszd;
    private String zldz;
    private Integer fwcs;
    private String xmid;
    private String xkid;
    private String jsydsyqid;
    private String jsgcghxkzid;
    private String jzgcsgxkzid;
    /**
     * The pattern yields 19 characters: 10 for the date, a space, then 8 for the time in 24-hour
     * form. No milliseconds are written, so a value that goes to JSON and back loses its
     * sub-second part.
     */
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    private Date sbjgjdqssj;
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    private Date sbjgjdjssj;
    private String ysc;
    /**
     * Long, like the fields of the same name on FcjyXjspfKfxm and FcjyXjspfLpbBg. It is null when
     * unset, so unboxing it throws NullPointerException.
     */
    private Long fdckfqybh;
    private Integer fwts;
    private String fwmc;
    private String dh;
    private String fwjg;
    /**
     * Nothing here keeps Integer fields such as fwcs, dscs and dxcs consistent with one another;
     * each is stored exactly as set.
     */
    private Integer dscs;
    private Integer dxcs;
    private String bdcdyfwlx;
    private String bdcdyh;
    /**
     * scjzmj and ycjzmj are independent Doubles; neither is derived from the other.
     */
    private Double scjzmj;
    private Double ycjzmj;
    private String jsydghxkzid;
    private String jsydpzsid;//建设用地批准书ID
    private String zsdwqyid;//证书单位区域ID
    private String sjlydq;//数据来源地区

    public String getLjzid() {
        return ljzid;
    }

    public void setLjzid(String ljzid) {
        this.ljzid = ljzid;
    }

    public String getLjzh() {
        return ljzh;
    }

    public void setLjzh(String ljzh) {
        this.ljzh = ljzh;
    }

    public String getZrzh() {
        return zrzh;
    }

    public void setZrzh(String zrzh) {
        this.zrzh = zrzh;
    }

    public String getLszd() {
        return lszd;
    }

    public void setLszd(String lszd) {
        this.lszd = lszd;
    }

    public String getZldz() {
        return zldz;
    }

    public void setZldz(String zldz) {
        this.zldz = zldz;
    }

    public Integer getFwcs() {
        return fwcs;
    }

    public void setFwcs(Integer fwcs) {
        this.fwcs = fwcs;
    }

    public String getXmid() {
        return xmid;
    }

    public void setXmid(String xmid) {
        this.xmid = xmid;
    }

    public String getJsydsyqid() {
        return jsydsyqid;
    }

    public void setJsydsyqid(String jsydsyqid) {
        this.jsydsyqid = jsydsyqid;
    }

    public String getJsgcghxkzid() {
        return jsgcghxkzid;
    }

    public void setJsgcghxkzid(String jsgcghxkzid) {
        this.jsgcghxkzid = jsgcghxkzid;
    }

    public String getJzgcsgxkzid() {
        return jzgcsgxkzid;
    }

    public void setJzgcsgxkzid(String jzgcsgxkzid) {
        this.jzgcsgxkzid = jzgcsgxkzid;
    }

    /**
     * The JSON pattern affects only serialization. Inside Java the full Date, milliseconds
     * included, is kept and returned by reference.
     */
    public Date getSbjgjdqssj() {
        return sbjgjdqssj;
    }

    public void setSbjgjdqssj(Date sbjgjdqssj) {
        this.sbjgjdqssj = sbjgjdqssj;
    }

    public Date getSbjgjdjssj() {
        return sbjgjdjssj;
    }

    public void setSbjgjdjssj(Date sbjgjdjssj) {
        this.sbjgjdjssj = sbjgjdjssj;
    }

    public String getYsc() {
        return ysc;
    }

    public void setYsc(String ysc) {
        this.ysc = ysc;
    }

    public Long getFdckfqybh() {
        return fdckfqybh;
    }

    public void setFdckfqybh(Long fdckfqybh) {
        this.fdckfqybh = fdckfqybh;
    }

    public Integer getFwts() {
        return fwts;
    }

    public void setFwts(Integer fwts) {
        this.fwts = fwts;
    }

    public String getFwmc() {
        return fwmc;
    }

    public void setFwmc(String fwmc) {
        this.fwmc = fwmc;
    }

    public String getDh() {
        return dh;
    }

    public void setDh(String dh) {
        this.dh = dh;
    }

    public String getFwjg() {
        return fwjg;
    }

    public void setFwjg(String fwjg) {
        this.fwjg = fwjg;
    }

    public Integer getDscs() {
        return dscs;
    }

    public void setDscs(Integer dscs) {
        this.dscs = dscs;
    }

    public Integer getDxcs() {
        return dxcs;
    }

    public void setDxcs(Integer dxcs) {
        this.dxcs = dxcs;
    }

    public String getBdcdyfwlx() {
        return bdcdyfwlx;
    }

    public void setBdcdyfwlx(String bdcdyfwlx) {
        this.bdcdyfwlx = bdcdyfwlx;
    }

    public String getBdcdyh() {
        return bdcdyh;
    }

    public void setBdcdyh(String bdcdyh) {
        this.bdcdyh = bdcdyh;
    }

    public Double getScjzmj() {
        return scjzmj;
    }

    public void setScjzmj(Double scjzmj) {
        this.scjzmj = scjzmj;
    }

    public Double getYcjzmj() {
        return ycjzmj;
    }

    public void setYcjzmj(Double ycjzmj) {
        this.ycjzmj = ycjzmj;
    }

    public String getJsydghxkzid() {
        return jsydghxkzid;
    }

    public void setJsydghxkzid(String jsydghxkzid) {
        this.jsydghxkzid = jsydghxkzid;
    }

    public String getJsydpzsid() {
        return jsydpzsid;
    }

    public void setJsydpzsid(String jsydpzsid) {
        this.jsydpzsid = jsydpzsid;
    }

    public String getZsdwqyid() {
        return zsdwqyid;
    }

    public void setZsdwqyid(String zsdwqyid) {
        this.zsdwqyid = zsdwqyid;
    }

    public String getSjlydq() {
        return sjlydq;
    }

    public void setSjlydq(String sjlydq) {
        this.sjlydq = sjlydq;
    }

    /**
     * The xkid accessors sit at the end of the class, but the field is declared after xmid, and
     * toString follows that declaration order.
     */
    public String getXkid() {
        return xkid;
    }

    public void setXkid(String xkid) {
        this.xkid = xkid;
    }

    /**
     * Builds the text by plain concatenation and includes all 29 fields in declaration order. Any
     * new field must be added here by hand to appear.
     */
    @Override
    public String toString() {
        // Strings are wrapped in single quotes while numbers and Dates are not. A null xmid prints
        // as xmid='null', the same as the text null. Dates print through Date.toString, not the
        // JSON pattern.
        return "FcjyXjspfLjz{" +
                "ljzid='" + ljzid + '\'' +
                ", ljzh='" + ljzh + '\'' +
                ", zrzh='" + zrzh + '\'' +
                ", lszd='" + lszd + '\'' +
                ", zldz='" + zldz + '\'' +
                ", fwcs=" + fwcs +
                ", xmid='" + xmid + '\'' +
                ", xkid='" + xkid + '\'' +
                ", jsydsyqid='" + jsydsyqid + '\'' +
                ", jsgcghxkzid='" + jsgcghxkzid + '\'' +
                ", jzgcsgxkzid='" + jzgcsgxkzid + '\'' +
                ", sbjgjdqssj=" + sbjgjdqssj +
                ", sbjgjdjssj=" + sbjgjdjssj +
                ", ysc='" + ysc + '\'' +
                ", fdckfqybh=" + fdckfqybh +
                ", fwts=" + fwts +
                ", fwmc='" + fwmc + '\'' +
                ", dh='" + dh + '\'' +
                ", fwjg='" + fwjg + '\'' +
                ", dscs=" + dscs +
                ", dxcs=" + dxcs +
                ", bdcdyfwlx='" + bdcdyfwlx + '\'' +
                ", bdcdyh='" + bdcdyh + '\'' +
                ", scjzmj=" + scjzmj +
                ", ycjzmj=" + ycjzmj +
                ", jsydghxkzid='" + jsydghxkzid + '\'' +
                ", jsydpzsid='" + jsydpzsid + '\'' +
                ", zsdwqyid='" + zsdwqyid + '\'' +
                ", sjlydq='" + sjlydq + '\'' +
                '}';
    }
}
