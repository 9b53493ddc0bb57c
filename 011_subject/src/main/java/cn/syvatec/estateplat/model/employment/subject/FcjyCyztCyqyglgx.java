package cn.syvatec.estateplat.model.employment.subject;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 从业企业关联关系 (a link between two estate companies), row of fcjy_cyzt_cyqyglgx: the parent company zqyid,
 * the linked company cqyid, the kind of link gxlx (1 母子公司, 2 委托协商), the time of linking glsj, its state glzt
 * (1 待确认, 2 已确认, 3 已解绑) and whether it is in force (sfyx 1/2).
 */
@Table(name = "fcjy_cyzt_cyqyglgx")
public class FcjyCyztCyqyglgx implements Serializable {

    @Id
    private String gxid;

    private String zqyid;

    private String cqyid;

    private String gxlx;

    private Date glsj;

    private String glzt;

    private String sfyx;

    public String getGxid() {
        return gxid;
    }

    public void setGxid(String gxid) {
        this.gxid = gxid;
    }

    public String getZqyid() {
        return zqyid;
    }

    public void setZqyid(String zqyid) {
        this.zqyid = zqyid;
    }

    public String getCqyid() {
        return cqyid;
    }

    public void setCqyid(String cqyid) {
        this.cqyid = cqyid;
    }

    public String getGxlx() {
        return gxlx;
    }

    public void setGxlx(String gxlx) {
        this.gxlx = gxlx;
    }

    public Date getGlsj() {
        return glsj;
    }

    public void setGlsj(Date glsj) {
        this.glsj = glsj;
    }

    public String getGlzt() {
        return glzt;
    }

    public void setGlzt(String glzt) {
        this.glzt = glzt;
    }

    public String getSfyx() {
        return sfyx;
    }

    public void setSfyx(String sfyx) {
        this.sfyx = sfyx;
    }
}
