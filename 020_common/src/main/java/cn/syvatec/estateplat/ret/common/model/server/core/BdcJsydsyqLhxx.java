/*
 * Maps one row of table bdc_jsydsyq_lhxx, keyed by lhid, as a mutable bean of thirteen String
 * fields and four Double measures (tdmj, ghjzmj, bzghmjzbl, scjzmj). It links a zdbdcdyh with a
 * lzbdcdyh under proid and wiid, and holds gcjd and lhzt as free text. It implements neither
 * Serializable nor InsertVo, and every accessor stores or returns its field unchanged.
 */
package cn.syvatec.estateplat.ret.common.model.server.core;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 建设用地使用权零散地合并
 */
@Table(name="bdc_jsydsyq_lhxx")
public class BdcJsydsyqLhxx {
    /**
     * 合并id
     */
    @Id
    private String lhid;

    /**
     * 流程编号
     */
    private String proid;

    /**
     * wiid is the only field here without its own comment. It is stored and returned just like
     * proid, and no link between the two is enforced here.
     */
    private String wiid;

    /**
     * 主地bdcdyh
     */
    private String zdbdcdyh;

    /**
     * 地籍号
     */
    private String djh;

    /**
     * 项目名称
     */
    private String xmmc;

    /**
     * 开发区域名称
     */
    private String kfqymc;

    /**
     * 土地坐落
     */
    private String tdzl;

    /**
     * 土地面积
     */
    private Double tdmj;

    /**
     * 宗地宗海号
     */
    private String zrzh;

    /**
     * 零散地合并关联临幢不动产单元号
     */
    private String lzbdcdyh;

    /**
     * 工程进度
     */
    private String gcjd;

    /**
     * 规划建筑面积
     */
    private Double ghjzmj;

    /**
     * 占规划建筑面积比例
     */
    private Double bzghmjzbl;

    /**
     * 实测建筑面积
     */
    private Double scjzmj;

    /**
     * 备注
     */
    private String bz;

    /**
     * 状态
     */
    private String lhzt;

    public String getLhid() {
        return lhid;
    }

    public void setLhid(String lhid) {
        this.lhid = lhid;
    }

    public String getProid() {
        return proid;
    }

    public void setProid(String proid) {
        this.proid = proid;
    }

    public String getWiid() {
        return wiid;
    }

    public void setWiid(String wiid) {
        this.wiid = wiid;
    }

    public String getZdbdcdyh() {
        return zdbdcdyh;
    }

    public void setZdbdcdyh(String zdbdcdyh) {
        this.zdbdcdyh = zdbdcdyh;
    }

    public String getDjh() {
        return djh;
    }

    public void setDjh(String djh) {
        this.djh = djh;
    }

    public String getXmmc() {
        return xmmc;
    }

    public void setXmmc(String xmmc) {
        this.xmmc = xmmc;
    }

    public String getKfqymc() {
        return kfqymc;
    }

    public void setKfqymc(String kfqymc) {
        this.kfqymc = kfqymc;
    }

    public String getTdzl() {
        return tdzl;
    }

    public void setTdzl(String tdzl) {
        this.tdzl = tdzl;
    }

    /**
     * The four Double fields are boxed and start as null, so adding them up without a null check
     * fails with NullPointerException on unboxing.
     */
    public Double getTdmj() {
        return tdmj;
    }

    public void setTdmj(Double tdmj) {
        this.tdmj = tdmj;
    }

    public String getZrzh() {
        return zrzh;
    }

    public void setZrzh(String zrzh) {
        this.zrzh = zrzh;
    }

    public String getLzbdcdyh() {
        return lzbdcdyh;
    }

    public void setLzbdcdyh(String lzbdcdyh) {
        this.lzbdcdyh = lzbdcdyh;
    }

    public String getGcjd() {
        return gcjd;
    }

    public void setGcjd(String gcjd) {
        this.gcjd = gcjd;
    }

    public Double getGhjzmj() {
        return ghjzmj;
    }

    public void setGhjzmj(Double ghjzmj) {
        this.ghjzmj = ghjzmj;
    }

    /**
     * bzghmjzbl is never computed from ghjzmj, scjzmj or any other field. Whatever ratio a caller
     * sets is returned unchanged, and null means it was never set.
     */
    public Double getBzghmjzbl() {
        return bzghmjzbl;
    }

    public void setBzghmjzbl(Double bzghmjzbl) {
        this.bzghmjzbl = bzghmjzbl;
    }

    public Double getScjzmj() {
        return scjzmj;
    }

    public void setScjzmj(Double scjzmj) {
        this.scjzmj = scjzmj;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    /**
     * lhzt is a String with no allowed values defined here; nothing ties it to gcjd or to whether
     * scjzmj has been set.
     */
    public String getLhzt() {
        return lhzt;
    }

    public void setLhzt(String lhzt) {
        this.lhzt = lhzt;
    }
}
