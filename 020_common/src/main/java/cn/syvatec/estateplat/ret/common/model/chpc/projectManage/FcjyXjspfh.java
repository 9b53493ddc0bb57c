/*
 * Holds one row of table fcjy_xjspf_h as a mutable bean with plain getters and setters and no
 * other logic. Every read returns exactly the last value set or loaded, and nothing is checked,
 * defaulted or derived between fields. Text and yes/no fields are Strings, areas, prices and other
 * measures are boxed Doubles, and zzrq and qsrq are java.util.Date. Every field starts as null, no
 * call order is required, and toString gives a one-line text form for logs.
 */
package cn.syvatec.estateplat.ret.common.model.chpc.projectManage;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "fcjy_xjspf_h")
public class FcjyXjspfh implements Serializable {

    @Id
    private String hid;

    private String hbh;

    //不动产单元号
    private String bdcdyh;

    //自然幢号
    private String zrzh;
    /**
     * ljzh and ljzid are separate Strings with no link kept between them; setting one leaves the
     * other as it was.
     */
    private String ljzh;
    private String ljzid;
    //项目id
    private String xmid;
    private String xkid;

    private String ch;

    // 自然幢坐落
    private String zl;

    //房间号
    private String fjh;

    //房屋性质
    private String fwxz;

    //房屋用途
    private String fwyt;

    //建筑面积
    private Double jzmj;

    /**
     * sbjgm and sbjgt are independent Doubles, not computed from jzmj or cjjg. Because the type is
     * boxed, null (never set) stays distinct from 0.0.
     */
    private Double sbjgm;

    private Double sbjgt;
    // 成交价格
    private Double cjjg;


    // 是否可售
    private String sfks;

    // 是否预售
    private String sfys;

    // 预售类型
    private String yflx;

    /**
     * Like the other sf-prefixed fields, this String accepts any text. The class sets no allowed
     * values and no default, so a field never loaded reads as null, not as a no.
     */
    private String sfptzz;

    // 是否登记
    private String sfdj;

    private String ysc;

    //内部房屋编码
    private String fwbm;

    //预测房屋编码
    private String ycfwbm;

    /**
     * sftbsc and isfsss are plain Strings; nothing here restricts their content or ties them to
     * other fields.
     */
    private String sftbsc;

    private String isfsss;

    //预测建筑面积
    private Double ycjzmj;

    //预测套内面积
    private Double yctnjzmj;

    //预测分摊建筑面积
    private Double ycftjzmj;

    //实测建筑面积
    private Double scjzmj;

    //实测套内面积
    private Double sctnjzmj;

    //实测分摊建筑面积
    private Double scftjzmj;

    /**
     * sucmoney is stored separately from cjjg and nothing keeps the two in step; each holds only
     * what was set on it.
     */
    private Double sucmoney;

    private String dyh;

    //户型结构
    private String hxjg;

    private Double cg;

    /**
     * dycs and wlcs are Strings even though most measures in this class are Doubles, so a caller
     * doing arithmetic on them must parse them and may meet non-numeric text.
     */
    private String dycs;

    private String wlcs;

    /**
     * xtbl is a boxed Double like the area fields, so null and 0.0 stay distinguishable.
     */
    private Double xtbl;

    private String cjh;

    private String sfbdcdj;

    private String sfzjgcdy;

    private String sfyg;

    /**
     * sfydya and sfdya are distinct fields with their own accessors; setting one does not touch
     * the other. The same holds for sfycf and sfcf below.
     */
    private String sfydya;

    //是否抵押
    private String sfdya;

    private String sfycf;

    //是否查封
    private String sfcf;

    private String  sfyy;

    private String sfdyi;

    //是否产权
    private String sfcq;

    private String sfscdj;

    //是否转移登记
    private String sfzydj;

    private String sfxzzy;

    //是否首次批量发证
    private String sfscplfz;

    /**
     * sfyfcdy, sfyfccf and sfyfcyd are three independent Strings; no combination of their values
     * is checked here.
     */
    private String sfyfcdy;

    private String sfyfccf;

    private String sfyfcyd;


    //数据来源地区
    private String sjlydq;

    //产权群ID
    private String cqqid;

    private String sfjg;

    //土地使用权类型
    private String tdsyqlx;

    //土地用途
    private String tdyt;

    /**
     * zzrq and qsrq are mutable java.util.Date objects. Their getters and setters pass the same
     * reference through without copying, so changing a Date after setting or getting it also
     * changes the value held here.
     */
    private Date zzrq;

    private Date qsrq;

    public String getHid() {
        return hid;
    }

    public void setHid(String hid) {
        this.hid = hid;
    }

    public String getHbh() {
        return hbh;
    }

    public void setHbh(String hbh) {
        this.hbh = hbh;
    }

    public String getBdcdyh() {
        return bdcdyh;
    }

    public void setBdcdyh(String bdcdyh) {
        this.bdcdyh = bdcdyh;
    }

    public String getZrzh() {
        return zrzh;
    }

    public void setZrzh(String zrzh) {
        this.zrzh = zrzh;
    }

    public String getLjzh() {
        return ljzh;
    }

    public void setLjzh(String ljzh) {
        this.ljzh = ljzh;
    }

    public String getXmid() {
        return xmid;
    }

    public void setXmid(String xmid) {
        this.xmid = xmid;
    }

    public String getXkid() {
        return xkid;
    }

    public void setXkid(String xkid) {
        this.xkid = xkid;
    }

    public String getCh() {
        return ch;
    }

    public void setCh(String ch) {
        this.ch = ch;
    }

    public String getZl() {
        return zl;
    }

    public void setZl(String zl) {
        this.zl = zl;
    }

    public String getFjh() {
        return fjh;
    }

    public void setFjh(String fjh) {
        this.fjh = fjh;
    }

    public String getFwxz() {
        return fwxz;
    }

    public void setFwxz(String fwxz) {
        this.fwxz = fwxz;
    }

    public String getFwyt() {
        return fwyt;
    }

    public void setFwyt(String fwyt) {
        this.fwyt = fwyt;
    }

    /**
     * Returns the boxed value as stored. Unboxing a null Double into a double throws
     * NullPointerException, so arithmetic on this or any other Double field here needs a null
     * check first.
     */
    public Double getJzmj() {
        return jzmj;
    }

    public void setJzmj(Double jzmj) {
        this.jzmj = jzmj;
    }

    public Double getSbjgm() {
        return sbjgm;
    }

    public void setSbjgm(Double sbjgm) {
        this.sbjgm = sbjgm;
    }

    public Double getSbjgt() {
        return sbjgt;
    }

    public void setSbjgt(Double sbjgt) {
        this.sbjgt = sbjgt;
    }

    public Double getCjjg() {
        return cjjg;
    }

    public void setCjjg(Double cjjg) {
        this.cjjg = cjjg;
    }

    public String getSfks() {
        return sfks;
    }

    public void setSfks(String sfks) {
        this.sfks = sfks;
    }

    public String getSfys() {
        return sfys;
    }

    public void setSfys(String sfys) {
        this.sfys = sfys;
    }

    public String getYflx() {
        return yflx;
    }

    public void setYflx(String yflx) {
        this.yflx = yflx;
    }

    public String getSfptzz() {
        return sfptzz;
    }

    public void setSfptzz(String sfptzz) {
        this.sfptzz = sfptzz;
    }

    public String getSfdj() {
        return sfdj;
    }

    public void setSfdj(String sfdj) {
        this.sfdj = sfdj;
    }

    public String getLjzid() {
        return ljzid;
    }

    public void setLjzid(String ljzid) {
        this.ljzid = ljzid;
    }

    public String getYsc() {
        return ysc;
    }

    public void setYsc(String ysc) {
        this.ysc = ysc;
    }

    public String getFwbm() {
        return fwbm;
    }

    public void setFwbm(String fwbm) {
        this.fwbm = fwbm;
    }

    public String getYcfwbm() {
        return ycfwbm;
    }

    public void setYcfwbm(String ycfwbm) {
        this.ycfwbm = ycfwbm;
    }

    public String getSftbsc() {
        return sftbsc;
    }

    public void setSftbsc(String sftbsc) {
        this.sftbsc = sftbsc;
    }

    /**
     * The getter is named getIsfsss, not isIsfsss, because the field is a String; the is-style
     * getter naming applies only to boolean properties.
     */
    public String getIsfsss() {
        return isfsss;
    }

    public void setIsfsss(String isfsss) {
        this.isfsss = isfsss;
    }

    public Double getYcjzmj() {
        return ycjzmj;
    }

    public void setYcjzmj(Double ycjzmj) {
        this.ycjzmj = ycjzmj;
    }

    public Double getScjzmj() {
        return scjzmj;
    }

    public void setScjzmj(Double scjzmj) {
        this.scjzmj = scjzmj;
    }

    public Double getSucmoney() {
        return sucmoney;
    }

    public void setSucmoney(Double sucmoney) {
        this.sucmoney = sucmoney;
    }

    public String getDyh() {
        return dyh;
    }

    public void setDyh(String dyh) {
        this.dyh = dyh;
    }

    public String getHxjg() {
        return hxjg;
    }

    public void setHxjg(String hxjg) {
        this.hxjg = hxjg;
    }

    public Double getCg() {
        return cg;
    }

    public void setCg(Double cg) {
        this.cg = cg;
    }

    public Double getYctnjzmj() {
        return yctnjzmj;
    }

    public void setYctnjzmj(Double yctnjzmj) {
        this.yctnjzmj = yctnjzmj;
    }

    public Double getYcftjzmj() {
        return ycftjzmj;
    }

    public void setYcftjzmj(Double ycftjzmj) {
        this.ycftjzmj = ycftjzmj;
    }

    public Double getSctnjzmj() {
        return sctnjzmj;
    }

    public void setSctnjzmj(Double sctnjzmj) {
        this.sctnjzmj = sctnjzmj;
    }

    public Double getScftjzmj() {
        return scftjzmj;
    }

    public void setScftjzmj(Double scftjzmj) {
        this.scftjzmj = scftjzmj;
    }

    public String getDycs() {
        return dycs;
    }

    public void setDycs(String dycs) {
        this.dycs = dycs;
    }

    public String getWlcs() {
        return wlcs;
    }

    public void setWlcs(String wlcs) {
        this.wlcs = wlcs;
    }

    public String getSfbdcdj() {
        return sfbdcdj;
    }

    public void setSfbdcdj(String sfbdcdj) {
        this.sfbdcdj = sfbdcdj;
    }

    public String getSfzjgcdy() {
        return sfzjgcdy;
    }

    public void setSfzjgcdy(String sfzjgcdy) {
        this.sfzjgcdy = sfzjgcdy;
    }

    public String getSfyg() {
        return sfyg;
    }

    public void setSfyg(String sfyg) {
        this.sfyg = sfyg;
    }

    public String getSfydya() {
        return sfydya;
    }

    public void setSfydya(String sfydya) {
        this.sfydya = sfydya;
    }

    public String getSfdya() {
        return sfdya;
    }

    public void setSfdya(String sfdya) {
        this.sfdya = sfdya;
    }

    public String getSfycf() {
        return sfycf;
    }

    public void setSfycf(String sfycf) {
        this.sfycf = sfycf;
    }

    public String getSfcf() {
        return sfcf;
    }

    public void setSfcf(String sfcf) {
        this.sfcf = sfcf;
    }

    public String getSfyy() {
        return sfyy;
    }

    public void setSfyy(String sfyy) {
        this.sfyy = sfyy;
    }

    public String getSfdyi() {
        return sfdyi;
    }

    public void setSfdyi(String sfdyi) {
        this.sfdyi = sfdyi;
    }

    public Double getXtbl() {
        return xtbl;
    }

    public void setXtbl(Double xtbl) {
        this.xtbl = xtbl;
    }

    public String getCjh() {
        return cjh;
    }

    public void setCjh(String cjh) {
        this.cjh = cjh;
    }

    public String getSfscdj() {
        return sfscdj;
    }

    public void setSfscdj(String sfscdj) {
        this.sfscdj = sfscdj;
    }

    public String getSfzydj() {
        return sfzydj;
    }

    public void setSfzydj(String sfzydj) {
        this.sfzydj = sfzydj;
    }

    public String getSfxzzy() {
        return sfxzzy;
    }

    public void setSfxzzy(String sfxzzy) {
        this.sfxzzy = sfxzzy;
    }

    public String getSfscplfz() {
        return sfscplfz;
    }

    public void setSfscplfz(String sfscplfz) {
        this.sfscplfz = sfscplfz;
    }

    public String getSfcq() {
        return sfcq;
    }

    public void setSfcq(String sfcq) {
        this.sfcq = sfcq;
    }

    public String getSfyfcdy() {
        return sfyfcdy;
    }

    public void setSfyfcdy(String sfyfcdy) {
        this.sfyfcdy = sfyfcdy;
    }

    public String getSfyfccf() {
        return sfyfccf;
    }

    public void setSfyfccf(String sfyfccf) {
        this.sfyfccf = sfyfccf;
    }

    public String getSfyfcyd() {
        return sfyfcyd;
    }

    public void setSfyfcyd(String sfyfcyd) {
        this.sfyfcyd = sfyfcyd;
    }

    public String getSjlydq() {
        return sjlydq;
    }

    public void setSjlydq(String sjlydq) {
        this.sjlydq = sjlydq;
    }

    public String getCqqid() {
        return cqqid;
    }

    public void setCqqid(String cqqid) {
        this.cqqid = cqqid;
    }

    public String getSfjg() {
        return sfjg;
    }

    public void setSfjg(String sfjg) {
        this.sfjg = sfjg;
    }

    public String getTdsyqlx() {
        return tdsyqlx;
    }

    public void setTdsyqlx(String tdsyqlx) {
        this.tdsyqlx = tdsyqlx;
    }

    public String getTdyt() {
        return tdyt;
    }

    public void setTdyt(String tdyt) {
        this.tdyt = tdyt;
    }

    public Date getZzrq() {
        return zzrq;
    }

    public void setZzrq(Date zzrq) {
        this.zzrq = zzrq;
    }

    public Date getQsrq() {
        return qsrq;
    }

    public void setQsrq(Date qsrq) {
        this.qsrq = qsrq;
    }

    @Override
    public String toString() {
        // Builds the text by concatenation in declaration order, from hid through zzrq. String
        // fields are wrapped in single quotes; numbers and dates are not. For example, hid "A1"
        // with jzmj null and every other field null gives FcjyXjspfh{hid='A1', hbh='null', ...
        // jzmj=null, ...}, so a null String prints as the quoted word null. zzrq prints through
        // Date.toString. qsrq and the five fields declared after this method do not appear, and
        // adding a field does not add it here.
        return "FcjyXjspfh{" +
                "hid='" + hid + '\'' +
                ", hbh='" + hbh + '\'' +
                ", bdcdyh='" + bdcdyh + '\'' +
                ", zrzh='" + zrzh + '\'' +
                ", ljzh='" + ljzh + '\'' +
                ", ljzid='" + ljzid + '\'' +
                ", xmid='" + xmid + '\'' +
                ", xkid='" + xkid + '\'' +
                ", ch='" + ch + '\'' +
                ", zl='" + zl + '\'' +
                ", fjh='" + fjh + '\'' +
                ", fwxz='" + fwxz + '\'' +
                ", fwyt='" + fwyt + '\'' +
                ", jzmj=" + jzmj +
                ", sbjgm=" + sbjgm +
                ", sbjgt=" + sbjgt +
                ", cjjg=" + cjjg +
                ", sfks='" + sfks + '\'' +
                ", sfys='" + sfys + '\'' +
                ", yflx='" + yflx + '\'' +
                ", sfptzz='" + sfptzz + '\'' +
                ", sfdj='" + sfdj + '\'' +
                ", ysc='" + ysc + '\'' +
                ", fwbm='" + fwbm + '\'' +
                ", ycfwbm='" + ycfwbm + '\'' +
                ", sftbsc='" + sftbsc + '\'' +
                ", isfsss='" + isfsss + '\'' +
                ", ycjzmj=" + ycjzmj +
                ", yctnjzmj=" + yctnjzmj +
                ", ycftjzmj=" + ycftjzmj +
                ", scjzmj=" + scjzmj +
                ", sctnjzmj=" + sctnjzmj +
                ", scftjzmj=" + scftjzmj +
                ", sucmoney=" + sucmoney +
                ", dyh='" + dyh + '\'' +
                ", hxjg='" + hxjg + '\'' +
                ", cg=" + cg +
                ", dycs='" + dycs + '\'' +
                ", wlcs='" + wlcs + '\'' +
                ", xtbl=" + xtbl +
                ", cjh='" + cjh + '\'' +
                ", sfbdcdj='" + sfbdcdj + '\'' +
                ", sfzjgcdy='" + sfzjgcdy + '\'' +
                ", sfyg='" + sfyg + '\'' +
                ", sfydya='" + sfydya + '\'' +
                ", sfdya='" + sfdya + '\'' +
                ", sfycf='" + sfycf + '\'' +
                ", sfcf='" + sfcf + '\'' +
                ", sfyy='" + sfyy + '\'' +
                ", sfdyi='" + sfdyi + '\'' +
                ", sfcq='" + sfcq + '\'' +
                ", sfscdj='" + sfscdj + '\'' +
                ", sfzydj='" + sfzydj + '\'' +
                ", sfxzzy='" + sfxzzy + '\'' +
                ", sfscplfz='" + sfscplfz + '\'' +
                ", sfyfcdy='" + sfyfcdy + '\'' +
                ", sfyfccf='" + sfyfccf + '\'' +
                ", sfyfcyd='" + sfyfcyd + '\'' +
                ", sjlydq='" + sjlydq + '\'' +
                ", cqqid='" + cqqid + '\'' +
                ", sfjg='" + sfjg + '\'' +
                ", tdsyqlx='" + tdsyqlx + '\'' +
                ", tdyt='" + tdyt + '\'' +
                ", zzrq=" + zzrq +
                '}';
    }

    // read and written by 007_client
    private Double fwdjsx;
    /**
     * fwdjsx, fwdjxx, fwzjsx and fwzjxx are four independent Doubles. No relation between them is
     * checked, so they may be set in any order and hold any values, including null.
     */
    private Double fwdjxx;
    private Double fwzjsx;
    private Double fwzjxx;
    /**
     * sfdzf is a String like the other sf-prefixed fields, with no default; it reads as null until
     * set.
     */
    private String sfdzf;

    public Double getFwdjsx() {
        return fwdjsx;
    }

    /**
     * Stores the reference as given; null is accepted and later returned by getFwdjsx unchanged.
     */
    public void setFwdjsx(Double fwdjsx) {
        this.fwdjsx = fwdjsx;
    }

    public Double getFwdjxx() {
        return fwdjxx;
    }

    public void setFwdjxx(Double fwdjxx) {
        this.fwdjxx = fwdjxx;
    }

    public Double getFwzjsx() {
        return fwzjsx;
    }

    public void setFwzjsx(Double fwzjsx) {
        this.fwzjsx = fwzjsx;
    }

    public Double getFwzjxx() {
        return fwzjxx;
    }

    /**
     * Like the other setters, this replaces the value without validation, so a negative or NaN
     * Double is stored as is.
     */
    public void setFwzjxx(Double fwzjxx) {
        this.fwzjxx = fwzjxx;
    }

    public String getSfdzf() {
        return sfdzf;
    }

    /**
     * Stores the given String as is. Because it is the last field set by nothing else in this
     * class, a freshly built object reports null for it until this setter or a mapper fills it.
     */
    public void setSfdzf(String sfdzf) {
        this.sfdzf = sfdzf;
    }
}
