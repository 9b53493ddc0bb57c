package cn.syvatec.estateplat.ret.common.model.stockHouse.contract;

import cn.syvatec.estateplat.ret.common.model.server.core.InsertVo;

import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "ls_fcjy_clf_csgpfwgk")
public class LsFcjyClfCsgpFwgk implements InsertVo {

    // FWGK表
    @Id
    private String id;
    private String hbh;
    private String fbzl;
    private String fxt;
    private String jgt;
    private String lc;
    private String wxzjjsfs;
    private String mjgc;
    /**
     * jfrq is a mutable java.util.Date, and the getter returns the stored object. Editing the
     * returned value edits this entity.
     */
    private Date jfrq;
    private String dzyzk;
    /**
     * jzmj, ftmj and symj are separate Double wrappers, each null until set. None is calculated
     * from the others, and unboxing a null one throws NullPointerException.
     */
    private Double jzmj;
    private Double ftmj;
    private String fwjg;
    private String fwlx;
    /**
     * szc and zcs are text, so a string comparison orders "10" before "9". Parse them before
     * comparing floors.
     */
    private String szc;
    private String zcs;
    private String cqzh;
    private String jcnf;
    private String xmly;
    private Double symj;//使用面积
    private String ghyt;
    private String fwxz;
    /**
     * csgpid has the name and type of the key in LsFcjyClfCsgp. Nothing here checks that such a
     * row exists, and several rows of this table may carry the same value.
     */
    private String csgpid;
    /**
     * csgpbh is a Long wrapper and may be null. It is set separately from csgpid, and nothing
     * keeps the two in step.
     */
    private Long csgpbh;
    /**
     * The y-prefixed fields have their own setters. Changing fwlx, fwjg, ghyt or fwxz does not
     * touch yfwlx, yfwjg, yghyt or yfwxz.
     */
    private String yfwlx;
    private String yfwjg;
    private String yghyt;
    private String yfwxz;
    private String fjh;
    private String fwmc;
    private String xzmc;

    public String getYfwlx() {
        return yfwlx;
    }

    public void setYfwlx(String yfwlx) {
        this.yfwlx = yfwlx;
    }

    public String getYfwjg() {
        return yfwjg;
    }

    public void setYfwjg(String yfwjg) {
        this.yfwjg = yfwjg;
    }

    public String getYghyt() {
        return yghyt;
    }

    public void setYghyt(String yghyt) {
        this.yghyt = yghyt;
    }

    public String getYfwxz() {
        return yfwxz;
    }

    public void setYfwxz(String yfwxz) {
        this.yfwxz = yfwxz;
    }

    public String getCsgpid() {
        return csgpid;
    }

    public void setCsgpid(String csgpid) {
        this.csgpid = csgpid;
    }

    public Long getCsgpbh() {
        return csgpbh;
    }

    public void setCsgpbh(Long csgpbh) {
        this.csgpbh = csgpbh;
    }

    /**
     * @return ID
     */
    public String getId() {
        return id;
    }

    /**
     * @param id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * 获取编号
     *
     * @return HBH - 编号
     */
    public String getHbh() {
        return hbh;
    }

    /**
     * 设置编号
     *
     * @param hbh 编号
     */
    public void setHbh(String hbh) {
        this.hbh = hbh;
    }

    /**
     * 获取坐落
     *
     * @return FBZL - 坐落
     */
    public String getFbzl() {
        return fbzl;
    }

    /**
     * 设置坐落
     *
     * @param fbzl 坐落
     */
    public void setFbzl(String fbzl) {
        this.fbzl = fbzl;
    }

    /**
     * @return FXT
     */
    public String getFxt() {
        return fxt;
    }

    /**
     * @param fxt
     */
    public void setFxt(String fxt) {
        this.fxt = fxt;
    }

    /**
     * @return JGT
     */
    public String getJgt() {
        return jgt;
    }

    /**
     * @param jgt
     */
    public void setJgt(String jgt) {
        this.jgt = jgt;
    }

    /**
     * 获取楼层
     *
     * @return LC - 楼层
     */
    public String getLc() {
        return lc;
    }

    /**
     * 设置楼层
     *
     * @param lc 楼层
     */
    public void setLc(String lc) {
        this.lc = lc;
    }

    /**
     * @return WXZJJSFS
     */
    public String getWxzjjsfs() {
        return wxzjjsfs;
    }

    /**
     * @param wxzjjsfs
     */
    public void setWxzjjsfs(String wxzjjsfs) {
        this.wxzjjsfs = wxzjjsfs;
    }

    /**
     * @return MJGC
     */
    public String getMjgc() {
        return mjgc;
    }

    /**
     * @param mjgc
     */
    public void setMjgc(String mjgc) {
        this.mjgc = mjgc;
    }

    /**
     * @return JFRQ
     */
    public Date getJfrq() {
        return jfrq;
    }

    /**
     * @param jfrq
     */
    public void setJfrq(Date jfrq) {
        this.jfrq = jfrq;
    }

    /**
     * 获取抵押状况
     *
     * @return DZYZK - 抵押状况
     */
    public String getDzyzk() {
        return dzyzk;
    }

    /**
     * 设置抵押状况
     *
     * @param dzyzk 抵押状况
     */
    public void setDzyzk(String dzyzk) {
        this.dzyzk = dzyzk;
    }

    /**
     * 获取建筑面积
     *
     * @return JZMJ - 建筑面积
     */
    public Double getJzmj() {
        return jzmj;
    }

    /**
     * 设置建筑面积
     *
     * @param jzmj 建筑面积
     */
    public void setJzmj(Double jzmj) {
        this.jzmj = jzmj;
    }

    /**
     * @return FTMJ
     */
    public Double getFtmj() {
        return ftmj;
    }

    /**
     * @param ftmj
     */
    public void setFtmj(Double ftmj) {
        this.ftmj = ftmj;
    }

    /**
     * @return FWJG
     */
    public String getFwjg() {
        return fwjg;
    }

    /**
     * @param fwjg
     */
    public void setFwjg(String fwjg) {
        this.fwjg = fwjg;
    }

    /**
     * 获取房屋类型
     *
     * @return FWLX - 房屋类型
     */
    public String getFwlx() {
        return fwlx;
    }

    /**
     * 设置房屋类型
     *
     * @param fwlx 房屋类型
     */
    public void setFwlx(String fwlx) {
        this.fwlx = fwlx;
    }

    /**
     * 获取所在层
     *
     * @return SZC - 所在层
     */
    public String getSzc() {
        return szc;
    }

    /**
     * 设置所在层
     *
     * @param szc 所在层
     */
    public void setSzc(String szc) {
        this.szc = szc;
    }

    /**
     * 获取总层数
     *
     * @return ZCS - 总层数
     */
    public String getZcs() {
        return zcs;
    }

    /**
     * 设置总层数
     *
     * @param zcs 总层数
     */
    public void setZcs(String zcs) {
        this.zcs = zcs;
    }

    /**
     * 获取产权证号
     *
     * @return CQZH - 产权证号
     */
    public String getCqzh() {
        return cqzh;
    }

    /**
     * 设置产权证号
     *
     * @param cqzh 产权证号
     */
    public void setCqzh(String cqzh) {
        this.cqzh = cqzh;
    }

    /**
     * 获取建成年份
     *
     * @return JCNF - 建成年份
     */
    public String getJcnf() {
        return jcnf;
    }

    /**
     * 设置建成年份
     *
     * @param jcnf 建成年份
     */
    public void setJcnf(String jcnf) {
        this.jcnf = jcnf;
    }

    /**
     * 获取项目来源
     *
     * @return XMLY - 项目来源
     */
    public String getXmly() {
        return xmly;
    }

    /**
     * 设置项目来源
     *
     * @param xmly 项目来源
     */
    public void setXmly(String xmly) {
        this.xmly = xmly;
    }

    /**
     * 获取使用面积
     *
     * @return SYMJ - 使用面积
     */
    public Double getSymj() {
        return symj;
    }

    /**
     * 设置使用面积
     *
     * @param symj 使用面积
     */
    public void setSymj(Double symj) {
        this.symj = symj;
    }

    /**
     * 获取规划用途
     *
     * @return GHYT - 规划用途
     */
    public String getGhyt() {
        return ghyt;
    }

    /**
     * 设置规划用途
     *
     * @param ghyt 规划用途
     */
    public void setGhyt(String ghyt) {
        this.ghyt = ghyt;
    }

    /**
     * 获取房屋性质
     *
     * @return FWXZ - 房屋性质
     */
    public String getFwxz() {
        return fwxz;
    }

    /**
     * 设置房屋性质
     *
     * @param fwxz 房屋性质
     */
    public void setFwxz(String fwxz) {
        this.fwxz = fwxz;
    }

    /**
     * 获取房间号
     *
     * @return FJH - 房间号
     */
    public String getFjh() {
        return fjh;
    }

    /**
     * 设置房间号
     *
     * @param fjh 房间号
     */
    public void setFjh(String fjh) {
        this.fjh = fjh;
    }

    /**
     * 获取房屋名称
     *
     * @return FWMC - 房屋名称
     */
    public String getFwmc() {
        return fwmc;
    }

    /**
     * 设置房屋名称
     *
     * @param fwmc 房屋名称
     */
    public void setFwmc(String fwmc) {
        this.fwmc = fwmc;
    }

    /**
     * @return XZMC
     */
    public String getXzmc() {
        return xzmc;
    }

    /**
     * @param xzmc
     */
    public void setXzmc(String xzmc) {
        this.xzmc = xzmc;
    }
}
