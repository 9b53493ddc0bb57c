/*
 * Flat holder of twenty-two String values with a getter and setter each and no logic. Area, floor
 * and count values are kept as text, so no parsing, units or rounding happen here, and readers
 * must convert them. Every field is null until set.
 */
package cn.syvatec.estateplat.olcommon.entity;

public class ResponseKtxx {
    private String fczl;//坐落
    /**
     * The sf-prefixed fields, like sfcf here, are plain Strings; the class fixes no allowed
     * values, and an unset flag reads as null.
     */
    private String sfcf;//是否存封
    private String zyjzmj;//自营建筑面积
    private String sfyy;//是否异议
    private String fl;//幢号
    private String zcs;//总层数
    private String sfcq;//是否出券
    /**
     * tnjzmj and ftjzmj are stored independently of jzmj, and nothing here checks that the parts
     * add up to the total.
     */
    private String tnjzmj;//套内建筑面积
    /**
     * A String like the other sf-prefixed fields, with no allowed values defined in this class.
     */
    private String sfjz;
    private String ftjzmj;//分摊建筑面积
    private String szc;//所在层
    /**
     * Also a plain String with no allowed values defined here.
     */
    private String sfdy;
    private String fwjg;//房屋结构
    private String jzmj;//建筑面积
    private String bdcdyh;//不动产单元号
    private String roomid;//roomid
    private String xzqydm;//行政区域代码
    /**
     * xzqymc and xzqmc are separate fields with separate accessors; setting one leaves the other
     * unchanged, so a writer must fill the one its reader uses.
     */
    private String xzqymc;//行政区域名称
    private String fwyt;//房屋用途
    private String zdmj;//宗地面积
    private String tdyt;//土地用途
    private String xzqmc;

    public String getXzqydm() {
        return xzqydm;
    }

    public void setXzqydm(String xzqydm) {
        this.xzqydm = xzqydm;
    }

    public String getFczl() {
        return fczl;
    }

    public void setFczl(String fczl) {
        this.fczl = fczl;
    }

    public String getSfcf() {
        return sfcf;
    }

    public void setSfcf(String sfcf) {
        this.sfcf = sfcf;
    }

    public String getZyjzmj() {
        return zyjzmj;
    }

    public void setZyjzmj(String zyjzmj) {
        this.zyjzmj = zyjzmj;
    }

    public String getSfyy() {
        return sfyy;
    }

    public void setSfyy(String sfyy) {
        this.sfyy = sfyy;
    }

    public String getFl() {
        return fl;
    }

    public void setFl(String fl) {
        this.fl = fl;
    }

    public String getZcs() {
        return zcs;
    }

    public void setZcs(String zcs) {
        this.zcs = zcs;
    }

    public String getSfcq() {
        return sfcq;
    }

    public void setSfcq(String sfcq) {
        this.sfcq = sfcq;
    }

    public String getTnjzmj() {
        return tnjzmj;
    }

    public void setTnjzmj(String tnjzmj) {
        this.tnjzmj = tnjzmj;
    }

    public String getSfjz() {
        return sfjz;
    }

    public void setSfjz(String sfjz) {
        this.sfjz = sfjz;
    }

    public String getFtjzmj() {
        return ftjzmj;
    }

    public void setFtjzmj(String ftjzmj) {
        this.ftjzmj = ftjzmj;
    }

    public String getSzc() {
        return szc;
    }

    public void setSzc(String szc) {
        this.szc = szc;
    }

    public String getSfdy() {
        return sfdy;
    }

    public void setSfdy(String sfdy) {
        this.sfdy = sfdy;
    }

    public String getFwjg() {
        return fwjg;
    }

    public void setFwjg(String fwjg) {
        this.fwjg = fwjg;
    }

    public String getJzmj() {
        return jzmj;
    }

    public void setJzmj(String jzmj) {
        this.jzmj = jzmj;
    }

    public String getBdcdyh() {
        return bdcdyh;
    }

    public void setBdcdyh(String bdcdyh) {
        this.bdcdyh = bdcdyh;
    }

    public String getRoomid() {
        return roomid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public String getFwyt() {
        return fwyt;
    }

    public void setFwyt(String fwyt) {
        this.fwyt = fwyt;
    }

    public String getZdmj() {
        return zdmj;
    }

    public void setZdmj(String zdmj) {
        this.zdmj = zdmj;
    }

    public String getTdyt() {
        return tdyt;
    }

    public void setTdyt(String tdyt) {
        this.tdyt = tdyt;
    }

    public String getXzqymc() {
        return xzqymc;
    }

    public void setXzqymc(String xzqymc) {
        this.xzqymc = xzqymc;
    }

    public String getXzqmc() {
        return xzqmc;
    }

    public void setXzqmc(String xzqmc) {
        this.xzqmc = xzqmc;
    }
}
