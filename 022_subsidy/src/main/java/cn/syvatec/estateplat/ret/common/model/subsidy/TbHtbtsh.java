/*
 * Maps one tb_htbtsh row to plain fields with getters and setters, keyed by shid. btbh ties each
 * review to its application, in the same way it ties holders in TbFwqlr.
 */
package cn.syvatec.estateplat.ret.common.model.subsidy;

import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 合同补贴审核: one review of a housing-subsidy application (022_subsidy), written each time its status changes.
 */
@Table(name = "tb_htbtsh")
public class TbHtbtsh {
    @Id
    private String shid;//审核ID
    /**
     * Not a key, so several reviews can carry the same btbh, one for each status change.
     */
    private String btbh;//补贴编号
    private String shzt;//审核状态
    private String shr;//审核人
    private Date shsj;//审核时间
    private String cjrid;//创建人ID
    private Date xgsj;//修改时间

    public String getShid() {
        return shid;
    }

    public void setShid(String shid) {
        this.shid = shid;
    }

    public String getBtbh() {
        return btbh;
    }

    public void setBtbh(String btbh) {
        this.btbh = btbh;
    }

    public String getShzt() {
        return shzt;
    }

    public void setShzt(String shzt) {
        this.shzt = shzt;
    }

    public String getShr() {
        return shr;
    }

    public void setShr(String shr) {
        this.shr = shr;
    }

    public Date getShsj() {
        return shsj;
    }

    public void setShsj(Date shsj) {
        this.shsj = shsj;
    }

    public String getCjrid() {
        return cjrid;
    }

    public void setCjrid(String cjrid) {
        this.cjrid = cjrid;
    }

    public Date getXgsj() {
        return xgsj;
    }

    public void setXgsj(Date xgsj) {
        this.xgsj = xgsj;
    }
}
