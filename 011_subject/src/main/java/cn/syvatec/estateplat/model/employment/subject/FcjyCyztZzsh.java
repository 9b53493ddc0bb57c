package cn.syvatec.estateplat.model.employment.subject;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 从业主体资质审核 (a review of a company or person), row of fcjy_cyzt_zzsh: the subject cyztid and its kind
 * cyztlb (1 企业, 2 人员), the reviewer, time and opinion, and the filing state reviewed shjd.
 */
@Table(name = "fcjy_cyzt_zzsh")
public class FcjyCyztZzsh implements Serializable {

    @Id
    private String shid;

    private String cyztid;

    private String cyztlb;

    private String shr;

    private Date shsj;

    private String shyj;

    private String shjd;

    public String getShid() {
        return shid;
    }

    public void setShid(String shid) {
        this.shid = shid;
    }

    public String getCyztid() {
        return cyztid;
    }

    public void setCyztid(String cyztid) {
        this.cyztid = cyztid;
    }

    public String getCyztlb() {
        return cyztlb;
    }

    public void setCyztlb(String cyztlb) {
        this.cyztlb = cyztlb;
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

    public String getShyj() {
        return shyj;
    }

    public void setShyj(String shyj) {
        this.shyj = shyj;
    }

    public String getShjd() {
        return shjd;
    }

    public void setShjd(String shjd) {
        this.shjd = shjd;
    }
}
