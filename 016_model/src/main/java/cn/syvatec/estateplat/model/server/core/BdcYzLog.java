/*
 * Persistent record for the bdc_yz_log table, keyed by logid through @Id, where each field has a
 * plain getter and setter and toString lists every field for logging. The explicit
 * serialVersionUID keeps serialized copies readable after recompiling, as long as the fields stay
 * compatible.
 */
package cn.syvatec.estateplat.model.server.core;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "bdc_yz_log")
public class BdcYzLog implements Serializable {
    /**
     * Changing this constant makes previously serialized instances fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -3515883182319048942L;
    @Id
    private String logid;//验证日志id
    private String proid;//流程id
    private String bh;//不动产证号、权证号、房屋编号、合同编号、业务号、商品房预售许可证核发单位、商品房预售许可证缩写
    private String csxx;//次数信息
    private String ipdz;//ip地址
    private String macdz;//mac地址
    private String yzx;//验证项
    private Date yzsj;//验证时间
    private String yzjg;//验证结果
    /**
     * sftg and sfyc are Integer and default to null rather than 0, so callers must handle an unset
     * value before unboxing.
     */
    private Integer sftg;//是否通过
    private Integer sfyc;//是否异常
    private String ycxx;//异常信息

    public String getLogid() {
        return logid;
    }

    public void setLogid(String logid) {
        this.logid = logid;
    }

    public String getProid() {
        return proid;
    }

    public void setProid(String proid) {
        this.proid = proid;
    }

    public String getBh() {
        return bh;
    }

    public void setBh(String bh) {
        this.bh = bh;
    }

    public String getCsxx() {
        return csxx;
    }

    public void setCsxx(String csxx) {
        this.csxx = csxx;
    }

    public String getIpdz() {
        return ipdz;
    }

    public void setIpdz(String ipdz) {
        this.ipdz = ipdz;
    }

    public String getMacdz() {
        return macdz;
    }

    public void setMacdz(String macdz) {
        this.macdz = macdz;
    }

    public String getYzx() {
        return yzx;
    }

    public void setYzx(String yzx) {
        this.yzx = yzx;
    }

    /**
     * yzsj is returned as the stored object, so mutating it edits this log entry.
     */
    public Date getYzsj() {
        return yzsj;
    }

    public void setYzsj(Date yzsj) {
        this.yzsj = yzsj;
    }

    public String getYzjg() {
        return yzjg;
    }

    public void setYzjg(String yzjg) {
        this.yzjg = yzjg;
    }

    public Integer getSftg() {
        return sftg;
    }

    public void setSftg(Integer sftg) {
        this.sftg = sftg;
    }

    public Integer getSfyc() {
        return sfyc;
    }

    public void setSfyc(Integer sfyc) {
        this.sfyc = sfyc;
    }

    public String getYcxx() {
        return ycxx;
    }

    public void setYcxx(String ycxx) {
        this.ycxx = ycxx;
    }

    @Override
    public String toString() {
        // Strings are printed in single quotes while yzsj, sftg and sfyc are printed bare, so sftg
        // 1 with sfyc unset appears as ", sftg=1, sfyc=null"; the Date prints through
        // Date.toString in the default time zone.
        return "BdcYzLog{" +
                "logid='" + logid + '\'' +
                ", proid='" + proid + '\'' +
                ", bh='" + bh + '\'' +
                ", csxx='" + csxx + '\'' +
                ", ipdz='" + ipdz + '\'' +
                ", macdz='" + macdz + '\'' +
                ", yzx='" + yzx + '\'' +
                ", yzsj=" + yzsj +
                ", yzjg='" + yzjg + '\'' +
                ", sftg=" + sftg +
                ", sfyc=" + sfyc +
                ", ycxx='" + ycxx + '\'' +
                '}';
    }
}
