/*
 * Maps one row of table BDC_XT_ZDQMPZ onto a serializable bean of eleven String fields keyed by id
 * through @Id. Each field is read and replaced through a plain accessor pair that performs no
 * checks, so any mix of set and null fields is accepted.
 */
package cn.syvatec.estateplat.ret.common.model.server.core;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 自动签名配置
 */
@Table(name = "BDC_XT_ZDQMPZ")
public class BdcXtZdqmpz implements Serializable {
    @Id
    private String id;
    /**
     * gzlid and gzlmc, like jdid and jdmc, are stored independently; nothing here keeps an id and
     * its name consistent.
     */
    private String gzlid; //工作流Id
    private String gzlmc;//工作流名称
    private String jdmc;//节点名称
    private String jdid;//节点Id
    private String yhid;//用户Id
    private String yhmc;//用户名称
    private String qmbs;//签名标识
    /**
     * qmfs is a String, and setQmfs stores any text unchanged without limiting it to the values
     * listed beside it. A caller comparing it must therefore use the strings "0" and "1", not
     * numbers.
     */
    private String qmfs;//签名方式  0 正面 1 骑缝
    private String dwdm;//单位代码
    private String mryj;//默认意见

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGzlid() {
        return gzlid;
    }

    public void setGzlid(String gzlid) {
        this.gzlid = gzlid;
    }

    public String getGzlmc() {
        return gzlmc;
    }

    public void setGzlmc(String gzlmc) {
        this.gzlmc = gzlmc;
    }

    public String getJdmc() {
        return jdmc;
    }

    public void setJdmc(String jdmc) {
        this.jdmc = jdmc;
    }

    public String getJdid() {
        return jdid;
    }

    public void setJdid(String jdid) {
        this.jdid = jdid;
    }

    public String getYhid() {
        return yhid;
    }

    public void setYhid(String yhid) {
        this.yhid = yhid;
    }

    public String getYhmc() {
        return yhmc;
    }

    public void setYhmc(String yhmc) {
        this.yhmc = yhmc;
    }

    public String getQmbs() {
        return qmbs;
    }

    public void setQmbs(String qmbs) {
        this.qmbs = qmbs;
    }

    public String getQmfs() {
        return qmfs;
    }

    public void setQmfs(String qmfs) {
        this.qmfs = qmfs;
    }

    public String getDwdm() {
        return dwdm;
    }

    public void setDwdm(String dwdm) {
        this.dwdm = dwdm;
    }

    public String getMryj() {
        return mryj;
    }

    public void setMryj(String mryj) {
        this.mryj = mryj;
    }
}
