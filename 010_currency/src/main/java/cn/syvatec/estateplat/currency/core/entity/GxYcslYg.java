package cn.syvatec.estateplat.currency.core.entity;

import java.util.Date;

/**
 * 预测受理-预告: an advance notice (预告) of the register (bdc_yg) or of the old (过渡) data (gd_yg) on a unit, as the
 * remote acceptance's queries answer it (BdcGxYgMapper): its project (the old notice's id), certificate, date and state.
 */
public class GxYcslYg {
    private String proid;
    private String cqzh;
    private Date djsj;
    private String qszt;

    public String getProid() {
        return proid;
    }

    public void setProid(String proid) {
        this.proid = proid;
    }

    public String getCqzh() {
        return cqzh;
    }

    public void setCqzh(String cqzh) {
        this.cqzh = cqzh;
    }

    public Date getDjsj() {
        return djsj;
    }

    public void setDjsj(Date djsj) {
        this.djsj = djsj;
    }

    public String getQszt() {
        return qszt;
    }

    public void setQszt(String qszt) {
        this.qszt = qszt;
    }
}
