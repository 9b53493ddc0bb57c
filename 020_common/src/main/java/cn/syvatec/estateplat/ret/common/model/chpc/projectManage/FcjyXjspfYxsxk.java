/*
 * Holds one row of the fcjy_xjspf_yxsxk table as a plain bean: @Table names the table, @Id marks
 * xkid as the key, and the other fields are private values read and written through getter and
 * setter pairs. No method validates, converts or derives anything. Each getter returns exactly
 * what its setter, or the persistence layer, last stored, and a field that was never set stays
 * null. The fields fall into a main run that toString prints and a second run declared after
 * toString that it does not print.
 */
package cn.syvatec.estateplat.ret.common.model.chpc.projectManage;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "fcjy_xjspf_yxsxk")
public class FcjyXjspfYxsxk implements Serializable {
    @Id
    private String xkid;//许可主键ID
    /**
     * Identifiers like xkbh, fdckfqybh, xmbh and sbbh are boxed Long so an absent value stays
     * null. Unboxing one into a primitive long when it was never set throws NullPointerException.
     */
    private Long xkbh;//许可编号
    private String fdckfqymc;//房地产开发企业名称
    private Long fdckfqybh;//房地产开发企业编号
    /**
     * xmid is a String kept next to the numeric xmbh. The two are separate fields, and nothing
     * here keeps them consistent with each other.
     */
    private String xmid;//项目ID
    private Long xmbh;//项目编号

    private String xmmc;//项目名称
    private String fwzls;
    private String qxh;//区县号
    private String ysfw;//预售范围
    /**
     * fzrq and the other Date fields store whatever Date object is passed in, without a copy.
     */
    private Date fzrq;//发证日期
    private Date yxrq;//有效期限

    /**
     * Areas, prices and amounts are boxed Double, and counts are boxed Integer, so null means not
     * supplied. There is no range, sign or sum check, so a part area larger than zjzmj, or a
     * negative count, is stored as given.
     */
    private Double yjjgmj;//预计竣工面积
    private Integer yjjgts;//预计竣工套数
    private Date yjjgrq;//预计竣工日期
    private Double zjzmj;//总建筑面积
    private Double xkmj;//许可面积
    private Integer xkts;//许可套数
    /**
     * No ordering between xsksrq and xsjsrq is enforced. An end date earlier than the start date
     * is accepted.
     */
    private Date xsksrq;//销售开始日期
    private Date xsjsrq;//销售结束日期
    /**
     * In this run each area field is followed by its average-price field. Nothing multiplies or
     * sums them, so totals such as zje are not derived from these pairs and must be set
     * separately.
     */
    private Double pzyszfzmj;//商品住房面积
    private Double zfyssbpjjg;//商品住房销售均价
    private Double pzyssyyyyfzmj;//商业用房面积
    private Double syyyyfyssbpjjg;//商业用房销售均价
    private Double pzysbglzmj;//办公用房面积
    private Double bglyssbpjjg;//办公用房销售均价
    private Double pzysqtfwzmj;//其他用房面积
    private Double qtfwsbpjjg;//其他用房均价
    private String xkzh;//许可证号
    private String djjg;//登记机构
    /**
     * Fields commented as 是否 (sfzx, sfdj, sfkp) are Strings, so any text is accepted. The encoding
     * of yes and no is fixed by the code that fills them, not here.
     */
    private String sfzx;//是否注销
    /**
     * zxyy is independent of sfzx. Changing sfzx does not clear or require it.
     */
    private String zxyy;//注销原因
    private String bz;//备注
    private String zt;//状态
    private String sfdj;//是否登记

    private String lx;//类型
    private Date ysyxqz;//预售有效期
    /**
     * Like the other uncommented String fields in the class, xsdl is stored and returned as plain
     * text with no format rule applied.
     */
    private String xsdl;
    private Date kgrq;//开工日期
    private Date jfrq;//交付日期
    /**
     * The String fields ending in zxbz, and later those ending in sfbz, have no shared handling.
     * Each is set and read on its own.
     */
    private String wqzxbz;
    private String nqzxbz;
    private String dpzxbz;
    private String dmzxbz;
    private String qtzxbz;
    private String zkzyzh;
    private String khh;//开户行
    private String hm;
    private String gtbw;
    /**
     * gtmj is a Double kept apart from the String gtbw. Setting one does not affect the other.
     */
    private Double gtmj;
    private String wyglgs;//物业管理公司
    private String wyfwfxm;
    private String zzsfbz;
    private String sysfbz;
    private String bgsfbz;
    private String cksfbz;
    private String qtsfbz;
    /**
     * zts and zje are stored values, not computed from the per-use counts and amounts declared
     * below. Keeping them in step is left to whoever sets them.
     */
    private Integer zts;//总套数
    private Double zje;//总金额
    private Double blfjzmj;
    private Integer blfzts;
    /**
     * The prefixes syyf, zzyf, fzyf, and bgyf in the later block, each repeat one shape: jzgm,
     * sgjd and ysjg as String and wctze as Double. The matching per-prefix count field (syyfts and
     * so on) is declared in the block after toString.
     */
    private String syyfjzgm;
    private String syyfsgjd;
    private Double syyfwctze;
    private String syyfysjg;
    private String zzyfjzgm;
    private String zzyfsgjd;
    private Double zzyfwctze;
    private String zzyfysjg;
    private String fzyfjzgm;//非住宅建筑规模
    private String fzyfsgjd;//非住宅施工进度
    /**
     * According to its comment the unit is 万元, so 1.5 stands for 15,000 yuan. The other wctze
     * fields state no unit.
     */
    private Double fzyfwctze;//非住宅完成投资额（万元）
    private String fzyfysjg;//非住宅验收结果

    private String pjjg;
    /**
     * kprq and sfkp are independent fields. A date can be present while the flag holds any value,
     * including null.
     */
    private Date kprq;
    private String sfkp;//是否开盘
    private String sfyxt;
    private Long sbbh;

    /**
     * fcxkid is a separate String from the key xkid. Nothing here links or compares the two.
     */
    private String fcxkid;//房产许可证ID
    private String yhdm;
    private String xmxkmc;//项目许可名称
    private String xmxslx;
    private String xmqtjj;
    private String yspzbm;
    /**
     * ysxkcjsj and ysxgsj are Strings, unlike the Date fields, so no parsing or formatting happens
     * here and any text is stored unchanged.
     */
    private String ysxkcjsj;
    private String ysxgsj;
    private String yspzyj;
    private String xsqy;//销售区域
    /**
     * ccmj and bcmj are Strings rather than numbers, so no numeric check applies and they cannot
     * be added to the Double areas without parsing by the caller.
     */
    private String ccmj;
    private String bcmj;

    /**
     * sfjz belongs to the main run, but its accessors sit after toString, and toString does not
     * print it.
     */
    private String sfjz;

    /**
     * This accessor, like the others in the class, only reads or writes the field, with no null
     * check, trimming or copy.
     */
    public String getXkid() {
        return xkid;
    }

    /**
     * The persistence layer keys rows on xkid, so changing it on an already stored instance
     * changes which row a later update or delete by key refers to.
     */
    public void setXkid(String xkid) {
        this.xkid = xkid;
    }

    public Long getXkbh() {
        return xkbh;
    }

    public void setXkbh(Long xkbh) {
        this.xkbh = xkbh;
    }

    public String getFdckfqymc() {
        return fdckfqymc;
    }

    public void setFdckfqymc(String fdckfqymc) {
        this.fdckfqymc = fdckfqymc;
    }

    public Long getFdckfqybh() {
        return fdckfqybh;
    }

    public void setFdckfqybh(Long fdckfqybh) {
        this.fdckfqybh = fdckfqybh;
    }

    public String getXmid() {
        return xmid;
    }

    public void setXmid(String xmid) {
        this.xmid = xmid;
    }

    public Long getXmbh() {
        return xmbh;
    }

    public void setXmbh(Long xmbh) {
        this.xmbh = xmbh;
    }

    public String getXmmc() {
        return xmmc;
    }

    public void setXmmc(String xmmc) {
        this.xmmc = xmmc;
    }

    public String getFwzls() {
        return fwzls;
    }

    public void setFwzls(String fwzls) {
        this.fwzls = fwzls;
    }

    public String getQxh() {
        return qxh;
    }

    public void setQxh(String qxh) {
        this.qxh = qxh;
    }

    public String getYsfw() {
        return ysfw;
    }

    public void setYsfw(String ysfw) {
        this.ysfw = ysfw;
    }

    public Date getFzrq() {
        // The same Date instance stored by setFzrq is returned. A caller that calls setTime on it
        // changes this record's value too.
        return fzrq;
    }

    public void setFzrq(Date fzrq) {
        this.fzrq = fzrq;
    }

    public Date getYxrq() {
        return yxrq;
    }

    public void setYxrq(Date yxrq) {
        this.yxrq = yxrq;
    }

    public Double getYjjgmj() {
        return yjjgmj;
    }

    public void setYjjgmj(Double yjjgmj) {
        this.yjjgmj = yjjgmj;
    }

    public Integer getYjjgts() {
        return yjjgts;
    }

    public void setYjjgts(Integer yjjgts) {
        this.yjjgts = yjjgts;
    }

    public Date getYjjgrq() {
        return yjjgrq;
    }

    public void setYjjgrq(Date yjjgrq) {
        this.yjjgrq = yjjgrq;
    }

    public Double getZjzmj() {
        return zjzmj;
    }

    public void setZjzmj(Double zjzmj) {
        this.zjzmj = zjzmj;
    }

    public Double getXkmj() {
        return xkmj;
    }

    public void setXkmj(Double xkmj) {
        this.xkmj = xkmj;
    }

    public Integer getXkts() {
        return xkts;
    }

    public void setXkts(Integer xkts) {
        this.xkts = xkts;
    }

    public Date getXsksrq() {
        return xsksrq;
    }

    public void setXsksrq(Date xsksrq) {
        this.xsksrq = xsksrq;
    }

    public Date getXsjsrq() {
        return xsjsrq;
    }

    public void setXsjsrq(Date xsjsrq) {
        this.xsjsrq = xsjsrq;
    }

    public Double getPzyszfzmj() {
        return pzyszfzmj;
    }

    public void setPzyszfzmj(Double pzyszfzmj) {
        this.pzyszfzmj = pzyszfzmj;
    }

    public Double getZfyssbpjjg() {
        return zfyssbpjjg;
    }

    public void setZfyssbpjjg(Double zfyssbpjjg) {
        this.zfyssbpjjg = zfyssbpjjg;
    }

    public Double getPzyssyyyyfzmj() {
        return pzyssyyyyfzmj;
    }

    public void setPzyssyyyyfzmj(Double pzyssyyyyfzmj) {
        this.pzyssyyyyfzmj = pzyssyyyyfzmj;
    }

    public Double getSyyyyfyssbpjjg() {
        return syyyyfyssbpjjg;
    }

    public void setSyyyyfyssbpjjg(Double syyyyfyssbpjjg) {
        this.syyyyfyssbpjjg = syyyyfyssbpjjg;
    }

    public Double getPzysbglzmj() {
        return pzysbglzmj;
    }

    public void setPzysbglzmj(Double pzysbglzmj) {
        this.pzysbglzmj = pzysbglzmj;
    }

    public Double getBglyssbpjjg() {
        return bglyssbpjjg;
    }

    public void setBglyssbpjjg(Double bglyssbpjjg) {
        this.bglyssbpjjg = bglyssbpjjg;
    }

    public Double getPzysqtfwzmj() {
        return pzysqtfwzmj;
    }

    public void setPzysqtfwzmj(Double pzysqtfwzmj) {
        this.pzysqtfwzmj = pzysqtfwzmj;
    }

    public Double getQtfwsbpjjg() {
        return qtfwsbpjjg;
    }

    public void setQtfwsbpjjg(Double qtfwsbpjjg) {
        this.qtfwsbpjjg = qtfwsbpjjg;
    }

    public String getXkzh() {
        return xkzh;
    }

    public void setXkzh(String xkzh) {
        this.xkzh = xkzh;
    }

    public String getDjjg() {
        return djjg;
    }

    public void setDjjg(String djjg) {
        this.djjg = djjg;
    }

    public String getSfzx() {
        return sfzx;
    }

    public void setSfzx(String sfzx) {
        this.sfzx = sfzx;
    }

    public String getZxyy() {
        return zxyy;
    }

    public void setZxyy(String zxyy) {
        this.zxyy = zxyy;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public String getZt() {
        return zt;
    }

    public void setZt(String zt) {
        this.zt = zt;
    }

    public String getSfdj() {
        return sfdj;
    }

    public void setSfdj(String sfdj) {
        this.sfdj = sfdj;
    }

    public String getLx() {
        return lx;
    }

    public void setLx(String lx) {
        this.lx = lx;
    }

    public Date getYsyxqz() {
        return ysyxqz;
    }

    public void setYsyxqz(Date ysyxqz) {
        this.ysyxqz = ysyxqz;
    }

    public String getXsdl() {
        return xsdl;
    }

    public void setXsdl(String xsdl) {
        this.xsdl = xsdl;
    }

    public Date getKgrq() {
        return kgrq;
    }

    public void setKgrq(Date kgrq) {
        this.kgrq = kgrq;
    }

    public Date getJfrq() {
        return jfrq;
    }

    public void setJfrq(Date jfrq) {
        this.jfrq = jfrq;
    }

    public String getWqzxbz() {
        return wqzxbz;
    }

    public void setWqzxbz(String wqzxbz) {
        this.wqzxbz = wqzxbz;
    }

    public String getNqzxbz() {
        return nqzxbz;
    }

    public void setNqzxbz(String nqzxbz) {
        this.nqzxbz = nqzxbz;
    }

    public String getDpzxbz() {
        return dpzxbz;
    }

    public void setDpzxbz(String dpzxbz) {
        this.dpzxbz = dpzxbz;
    }

    public String getDmzxbz() {
        return dmzxbz;
    }

    public void setDmzxbz(String dmzxbz) {
        this.dmzxbz = dmzxbz;
    }

    public String getQtzxbz() {
        return qtzxbz;
    }

    public void setQtzxbz(String qtzxbz) {
        this.qtzxbz = qtzxbz;
    }

    public String getZkzyzh() {
        return zkzyzh;
    }

    public void setZkzyzh(String zkzyzh) {
        this.zkzyzh = zkzyzh;
    }

    public String getKhh() {
        return khh;
    }

    public void setKhh(String khh) {
        this.khh = khh;
    }

    public String getHm() {
        return hm;
    }

    public void setHm(String hm) {
        this.hm = hm;
    }

    public String getGtbw() {
        return gtbw;
    }

    public void setGtbw(String gtbw) {
        this.gtbw = gtbw;
    }

    public Double getGtmj() {
        return gtmj;
    }

    public void setGtmj(Double gtmj) {
        this.gtmj = gtmj;
    }

    public String getWyglgs() {
        return wyglgs;
    }

    public void setWyglgs(String wyglgs) {
        this.wyglgs = wyglgs;
    }

    public String getWyfwfxm() {
        return wyfwfxm;
    }

    public void setWyfwfxm(String wyfwfxm) {
        this.wyfwfxm = wyfwfxm;
    }

    public String getZzsfbz() {
        return zzsfbz;
    }

    public void setZzsfbz(String zzsfbz) {
        this.zzsfbz = zzsfbz;
    }

    public String getSysfbz() {
        return sysfbz;
    }

    public void setSysfbz(String sysfbz) {
        this.sysfbz = sysfbz;
    }

    public String getBgsfbz() {
        return bgsfbz;
    }

    public void setBgsfbz(String bgsfbz) {
        this.bgsfbz = bgsfbz;
    }

    public String getCksfbz() {
        return cksfbz;
    }

    public void setCksfbz(String cksfbz) {
        this.cksfbz = cksfbz;
    }

    public String getQtsfbz() {
        return qtsfbz;
    }

    public void setQtsfbz(String qtsfbz) {
        this.qtsfbz = qtsfbz;
    }

    public Integer getZts() {
        return zts;
    }

    public void setZts(Integer zts) {
        this.zts = zts;
    }

    public Double getZje() {
        // zje is a Double, so sums built from such values carry binary rounding. For example, 0.1
        // + 0.2 gives 0.30000000000000004, so exact equality tests on amounts can fail.
        return zje;
    }

    public void setZje(Double zje) {
        this.zje = zje;
    }

    public Double getBlfjzmj() {
        return blfjzmj;
    }

    public void setBlfjzmj(Double blfjzmj) {
        this.blfjzmj = blfjzmj;
    }

    public Integer getBlfzts() {
        return blfzts;
    }

    public void setBlfzts(Integer blfzts) {
        this.blfzts = blfzts;
    }

    public String getSyyfjzgm() {
        return syyfjzgm;
    }

    public void setSyyfjzgm(String syyfjzgm) {
        this.syyfjzgm = syyfjzgm;
    }

    public String getSyyfsgjd() {
        return syyfsgjd;
    }

    public void setSyyfsgjd(String syyfsgjd) {
        this.syyfsgjd = syyfsgjd;
    }

    public Double getSyyfwctze() {
        return syyfwctze;
    }

    public void setSyyfwctze(Double syyfwctze) {
        this.syyfwctze = syyfwctze;
    }

    public String getSyyfysjg() {
        return syyfysjg;
    }

    public void setSyyfysjg(String syyfysjg) {
        this.syyfysjg = syyfysjg;
    }

    public String getZzyfjzgm() {
        return zzyfjzgm;
    }

    public void setZzyfjzgm(String zzyfjzgm) {
        this.zzyfjzgm = zzyfjzgm;
    }

    public String getZzyfsgjd() {
        return zzyfsgjd;
    }

    public void setZzyfsgjd(String zzyfsgjd) {
        this.zzyfsgjd = zzyfsgjd;
    }

    public Double getZzyfwctze() {
        return zzyfwctze;
    }

    public void setZzyfwctze(Double zzyfwctze) {
        this.zzyfwctze = zzyfwctze;
    }

    public String getZzyfysjg() {
        return zzyfysjg;
    }

    public void setZzyfysjg(String zzyfysjg) {
        this.zzyfysjg = zzyfysjg;
    }

    public String getFzyfjzgm() {
        return fzyfjzgm;
    }

    public void setFzyfjzgm(String fzyfjzgm) {
        this.fzyfjzgm = fzyfjzgm;
    }

    public String getFzyfsgjd() {
        return fzyfsgjd;
    }

    public void setFzyfsgjd(String fzyfsgjd) {
        this.fzyfsgjd = fzyfsgjd;
    }

    public Double getFzyfwctze() {
        return fzyfwctze;
    }

    public void setFzyfwctze(Double fzyfwctze) {
        this.fzyfwctze = fzyfwctze;
    }

    public String getFzyfysjg() {
        return fzyfysjg;
    }

    public void setFzyfysjg(String fzyfysjg) {
        this.fzyfysjg = fzyfysjg;
    }

    public String getPjjg() {
        return pjjg;
    }

    public void setPjjg(String pjjg) {
        this.pjjg = pjjg;
    }

    public Date getKprq() {
        return kprq;
    }

    public void setKprq(Date kprq) {
        this.kprq = kprq;
    }

    public String getSfkp() {
        return sfkp;
    }

    public void setSfkp(String sfkp) {
        this.sfkp = sfkp;
    }

    public String getSfyxt() {
        return sfyxt;
    }

    public void setSfyxt(String sfyxt) {
        this.sfyxt = sfyxt;
    }

    public Long getSbbh() {
        return sbbh;
    }

    public void setSbbh(Long sbbh) {
        this.sbbh = sbbh;
    }

    public String getFcxkid() {
        return fcxkid;
    }

    public void setFcxkid(String fcxkid) {
        this.fcxkid = fcxkid;
    }

    public String getYhdm() {
        return yhdm;
    }

    public void setYhdm(String yhdm) {
        this.yhdm = yhdm;
    }

    public String getXmxkmc() {
        return xmxkmc;
    }

    public void setXmxkmc(String xmxkmc) {
        this.xmxkmc = xmxkmc;
    }

    public String getXmxslx() {
        return xmxslx;
    }

    public void setXmxslx(String xmxslx) {
        this.xmxslx = xmxslx;
    }

    public String getXmqtjj() {
        return xmqtjj;
    }

    public void setXmqtjj(String xmqtjj) {
        this.xmqtjj = xmqtjj;
    }

    public String getYspzbm() {
        return yspzbm;
    }

    public void setYspzbm(String yspzbm) {
        this.yspzbm = yspzbm;
    }

    public String getYsxkcjsj() {
        return ysxkcjsj;
    }

    public void setYsxkcjsj(String ysxkcjsj) {
        this.ysxkcjsj = ysxkcjsj;
    }

    public String getYsxgsj() {
        return ysxgsj;
    }

    public void setYsxgsj(String ysxgsj) {
        this.ysxgsj = ysxgsj;
    }

    public String getYspzyj() {
        return yspzyj;
    }

    public void setYspzyj(String yspzyj) {
        this.yspzyj = yspzyj;
    }

    public String getXsqy() {
        return xsqy;
    }

    public void setXsqy(String xsqy) {
        this.xsqy = xsqy;
    }

    public String getCcmj() {
        return ccmj;
    }

    public void setCcmj(String ccmj) {
        this.ccmj = ccmj;
    }

    public String getBcmj() {
        return bcmj;
    }

    public void setBcmj(String bcmj) {
        this.bcmj = bcmj;
    }

    @Override
    public String toString() {
        // Builds one string of the class name followed by each field from xkid through bcmj in
        // declaration order. String fields are wrapped in single quotes, so an unset String prints
        // as xkid='null' while an unset Long prints as xkbh=null. Dates print through
        // Date.toString. sfjz and every field declared below are left out, so they never appear in
        // this output.
        return "FcjyXjspfYxsxk{" +
                "xkid='" + xkid + '\'' +
                ", xkbh=" + xkbh +
                ", fdckfqymc='" + fdckfqymc + '\'' +
                ", fdckfqybh=" + fdckfqybh +
                ", xmid='" + xmid + '\'' +
                ", xmbh=" + xmbh +
                ", xmmc='" + xmmc + '\'' +
                ", fwzls='" + fwzls + '\'' +
                ", qxh='" + qxh + '\'' +
                ", ysfw='" + ysfw + '\'' +
                ", fzrq=" + fzrq +
                ", yxrq=" + yxrq +
                ", yjjgmj=" + yjjgmj +
                ", yjjgts=" + yjjgts +
                ", yjjgrq=" + yjjgrq +
                ", zjzmj=" + zjzmj +
                ", xkmj=" + xkmj +
                ", xkts=" + xkts +
                ", xsksrq=" + xsksrq +
                ", xsjsrq=" + xsjsrq +
                ", pzyszfzmj=" + pzyszfzmj +
                ", zfyssbpjjg=" + zfyssbpjjg +
                ", pzyssyyyyfzmj=" + pzyssyyyyfzmj +
                ", syyyyfyssbpjjg=" + syyyyfyssbpjjg +
                ", pzysbglzmj=" + pzysbglzmj +
                ", bglyssbpjjg=" + bglyssbpjjg +
                ", pzysqtfwzmj=" + pzysqtfwzmj +
                ", qtfwsbpjjg=" + qtfwsbpjjg +
                ", xkzh='" + xkzh + '\'' +
                ", djjg='" + djjg + '\'' +
                ", sfzx='" + sfzx + '\'' +
                ", zxyy='" + zxyy + '\'' +
                ", bz='" + bz + '\'' +
                ", zt='" + zt + '\'' +
                ", sfdj='" + sfdj + '\'' +
                ", lx='" + lx + '\'' +
                ", ysyxqz=" + ysyxqz +
                ", xsdl='" + xsdl + '\'' +
                ", kgrq=" + kgrq +
                ", jfrq=" + jfrq +
                ", wqzxbz='" + wqzxbz + '\'' +
                ", nqzxbz='" + nqzxbz + '\'' +
                ", dpzxbz='" + dpzxbz + '\'' +
                ", dmzxbz='" + dmzxbz + '\'' +
                ", qtzxbz='" + qtzxbz + '\'' +
                ", zkzyzh='" + zkzyzh + '\'' +
                ", khh='" + khh + '\'' +
                ", hm='" + hm + '\'' +
                ", gtbw='" + gtbw + '\'' +
                ", gtmj=" + gtmj +
                ", wyglgs='" + wyglgs + '\'' +
                ", wyfwfxm='" + wyfwfxm + '\'' +
                ", zzsfbz='" + zzsfbz + '\'' +
                ", sysfbz='" + sysfbz + '\'' +
                ", bgsfbz='" + bgsfbz + '\'' +
                ", cksfbz='" + cksfbz + '\'' +
                ", qtsfbz='" + qtsfbz + '\'' +
                ", zts=" + zts +
                ", zje=" + zje +
                ", blfjzmj=" + blfjzmj +
                ", blfzts=" + blfzts +
                ", syyfjzgm='" + syyfjzgm + '\'' +
                ", syyfsgjd='" + syyfsgjd + '\'' +
                ", syyfwctze=" + syyfwctze +
                ", syyfysjg='" + syyfysjg + '\'' +
                ", zzyfjzgm='" + zzyfjzgm + '\'' +
                ", zzyfsgjd='" + zzyfsgjd + '\'' +
                ", zzyfwctze=" + zzyfwctze +
                ", zzyfysjg='" + zzyfysjg + '\'' +
                ", fzyfjzgm='" + fzyfjzgm + '\'' +
                ", fzyfsgjd='" + fzyfsgjd + '\'' +
                ", fzyfwctze=" + fzyfwctze +
                ", fzyfysjg='" + fzyfysjg + '\'' +
                ", pjjg='" + pjjg + '\'' +
                ", kprq=" + kprq +
                ", sfkp='" + sfkp + '\'' +
                ", sfyxt='" + sfyxt + '\'' +
                ", sbbh=" + sbbh +
                ", fcxkid='" + fcxkid + '\'' +
                ", yhdm='" + yhdm + '\'' +
                ", xmxkmc='" + xmxkmc + '\'' +
                ", xmxslx='" + xmxslx + '\'' +
                ", xmqtjj='" + xmqtjj + '\'' +
                ", yspzbm='" + yspzbm + '\'' +
                ", ysxkcjsj='" + ysxkcjsj + '\'' +
                ", ysxgsj='" + ysxgsj + '\'' +
                ", yspzyj='" + yspzyj + '\'' +
                ", xsqy='" + xsqy + '\'' +
                ", ccmj='" + ccmj + '\'' +
                ", bcmj='" + bcmj + '\'' +
                '}';
    }

    public String getSfjz() {
        return sfjz;
    }

    public void setSfjz(String sfjz) {
        this.sfjz = sfjz;
    }

    // read and written by 007_client
    private String ckjzgm;
    /**
     * ckts, syyfts, zzyfts, fzyfts and bgyfts are Integer counts that complete the per-prefix
     * groups above. None of them is summed into zts here.
     */
    private Integer ckts;
    private String ckysjg;
    private Integer fzyfts;
    private String sfmjg;
    private Integer syyfts;
    /**
     * xkcjsj is a real Date, unlike the String ysxkcjsj field, so a value moved between the two
     * needs explicit conversion by the caller.
     */
    private Date xkcjsj;
    private String yzxbz;
    private Integer zzyfts;
    private String bgyfjzgm;
    private Integer bgyfts;
    private Double bgyfwctze;
    private String bgyfysjg;
    /**
     * These four Doubles are stored independently. No comparison is made between the sx and xx
     * member of each pair, so any combination, including the first below the second, is kept.
     */
    private Double fwdjsx;
    private Double fwdjxx;
    private Double fwzjsx;
    private Double fwzjxx;
    private String zh;

    public String getCkjzgm() {
        return ckjzgm;
    }

    public void setCkjzgm(String ckjzgm) {
        this.ckjzgm = ckjzgm;
    }

    public Integer getCkts() {
        return ckts;
    }

    public void setCkts(Integer ckts) {
        this.ckts = ckts;
    }

    public String getCkysjg() {
        return ckysjg;
    }

    public void setCkysjg(String ckysjg) {
        this.ckysjg = ckysjg;
    }

    public Integer getFzyfts() {
        return fzyfts;
    }

    public void setFzyfts(Integer fzyfts) {
        this.fzyfts = fzyfts;
    }

    public String getSfmjg() {
        return sfmjg;
    }

    public void setSfmjg(String sfmjg) {
        this.sfmjg = sfmjg;
    }

    public Integer getSyyfts() {
        return syyfts;
    }

    public void setSyyfts(Integer syyfts) {
        this.syyfts = syyfts;
    }

    public Date getXkcjsj() {
        // The stored Date object is returned directly, so changing it through setTime also changes
        // this record.
        return xkcjsj;
    }

    public void setXkcjsj(Date xkcjsj) {
        this.xkcjsj = xkcjsj;
    }

    public String getYzxbz() {
        return yzxbz;
    }

    public void setYzxbz(String yzxbz) {
        this.yzxbz = yzxbz;
    }

    public Integer getZzyfts() {
        return zzyfts;
    }

    public void setZzyfts(Integer zzyfts) {
        this.zzyfts = zzyfts;
    }

    public String getBgyfjzgm() {
        return bgyfjzgm;
    }

    public void setBgyfjzgm(String bgyfjzgm) {
        this.bgyfjzgm = bgyfjzgm;
    }

    public Integer getBgyfts() {
        return bgyfts;
    }

    public void setBgyfts(Integer bgyfts) {
        this.bgyfts = bgyfts;
    }

    public Double getBgyfwctze() {
        return bgyfwctze;
    }

    public void setBgyfwctze(Double bgyfwctze) {
        this.bgyfwctze = bgyfwctze;
    }

    public String getBgyfysjg() {
        return bgyfysjg;
    }

    public void setBgyfysjg(String bgyfysjg) {
        this.bgyfysjg = bgyfysjg;
    }

    public Double getFwdjsx() {
        return fwdjsx;
    }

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
     * Passing null clears the field. No setter in this class rejects null or checks its argument.
     */
    public void setFwzjxx(Double fwzjxx) {
        this.fwzjxx = fwzjxx;
    }

    public String getZh() {
        return zh;
    }

    public void setZh(String zh) {
        this.zh = zh;
    }
}
