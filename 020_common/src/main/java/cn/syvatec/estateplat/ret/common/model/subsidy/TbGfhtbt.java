/*
 * Holds one row of the tb_gfhtbt table as a plain bean whose fields each have a getter and setter
 * with no checks. Amount, limit and count values are kept as Strings, and the five timestamps are
 * mutable Dates returned by reference. Any arithmetic or ordering on these values happens in
 * callers, which must parse the text themselves.
 */
package cn.syvatec.estateplat.ret.common.model.subsidy;

import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "tb_gfhtbt")
public class TbGfhtbt {
    /**
     * btid is the String primary key, separate from the btbh field.
     */
    @Id
    private String btid;
    private String btbh;//收储编号
    private String scgf;//收储规范：品质经济房补贴，住房租金补贴
    /**
     * slsj, basj, scqysj and xgsj are java.util.Date fields that the getters return as the stored
     * object, not a copy.
     */
    private Date slsj;//组织提交审批时间
    private String slrid;//组织提交审批ID
    private String slr;//组织提交审批
    private Date basj;//备案时间
    private Date scqysj;//生成签约时间
    private String btlx;//补贴类型：Ⅰ类 Ⅱ类 Ⅲ类
    /**
     * btje is a String, so summing amounts needs parsing, and non-numeric or empty text throws
     * NumberFormatException from Double.parseDouble or new BigDecimal.
     */
    private String btje;//补贴金额
    /**
     * jtbtx is also text; any comparison with btje has to parse both values first.
     */
    private String jtbtx;//家庭补贴限额
    private String hm;//配租补贴户名
    private String yh;//开户银行
    private String zh;//补贴账号
    private String xgr;//修改人
    private Date xgsj;//修改时间
    private String hth;//合同号
    /**
     * qycs is a String, so incrementing it means parsing, adding one and formatting it back, for
     * example "2" becomes "3".
     */
    private String qycs;//签约次数
    /**
     * shzt and sftbt are free-form Strings; the set of allowed values lives outside this class.
     */
    private String shzt;//审核状态
    private String sftbt;//通知书发放状态
    private String bz;//备注

    public String getBtid() {
        return btid;
    }

    public void setBtid(String btid) {
        this.btid = btid;
    }

    public String getBtbh() {
        return btbh;
    }

    public void setBtbh(String btbh) {
        this.btbh = btbh;
    }

    public String getScgf() {
        return scgf;
    }

    public void setScgf(String scgf) {
        this.scgf = scgf;
    }

    public Date getSlsj() {
        return slsj;
    }

    public void setSlsj(Date slsj) {
        this.slsj = slsj;
    }

    public String getSlrid() {
        return slrid;
    }

    public void setSlrid(String slrid) {
        this.slrid = slrid;
    }

    public String getSlr() {
        return slr;
    }

    public void setSlr(String slr) {
        this.slr = slr;
    }

    public Date getBasj() {
        return basj;
    }

    public void setBasj(Date basj) {
        this.basj = basj;
    }

    public Date getScqysj() {
        return scqysj;
    }

    public void setScqysj(Date scqysj) {
        this.scqysj = scqysj;
    }

    public String getBtlx() {
        return btlx;
    }

    public void setBtlx(String btlx) {
        this.btlx = btlx;
    }

    /**
     * Returns the raw text as stored, which may be null.
     */
    public String getBtje() {
        return btje;
    }

    public void setBtje(String btje) {
        this.btje = btje;
    }

    public String getJtbtx() {
        return jtbtx;
    }

    public void setJtbtx(String jtbtx) {
        this.jtbtx = jtbtx;
    }

    public String getHm() {
        return hm;
    }

    public void setHm(String hm) {
        this.hm = hm;
    }

    public String getYh() {
        return yh;
    }

    public void setYh(String yh) {
        this.yh = yh;
    }

    public String getZh() {
        return zh;
    }

    public void setZh(String zh) {
        this.zh = zh;
    }

    public String getXgr() {
        return xgr;
    }

    public void setXgr(String xgr) {
        this.xgr = xgr;
    }

    public Date getXgsj() {
        return xgsj;
    }

    public void setXgsj(Date xgsj) {
        this.xgsj = xgsj;
    }

    public String getHth() {
        return hth;
    }

    public void setHth(String hth) {
        this.hth = hth;
    }

    public String getQycs() {
        return qycs;
    }

    public void setQycs(String qycs) {
        this.qycs = qycs;
    }

    public String getShzt() {
        return shzt;
    }

    public void setShzt(String shzt) {
        this.shzt = shzt;
    }

    public String getSftbt() {
        return sftbt;
    }

    public void setSftbt(String sftbt) {
        this.sftbt = sftbt;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }
}
