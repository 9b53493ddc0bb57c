/*
 * Holds one row of BDC_TDCBJYQ describing a contract on a plot of land, per its field comments:
 * the plot, contract period and area, the contracting parties and their codes, and the fields
 * filled when the right is cancelled. It extends QllxParent and implements QllxVo, so instances
 * can be passed wherever those types are expected, and getFj and setFj satisfy a member declared
 * there. The class is a bean of getters and setters with no checks, and every field is a reference
 * type, so any of them may be null.
 */
package cn.syvatec.estateplat.model.server.core;

import java.util.Date;

import javax.persistence.Table;

@Table(name="BDC_TDCBJYQ")
public class BdcTdcbjyq extends QllxParent implements QllxVo {
    /**
     * fj backs the overridden getFj and setFj, so calls made through QllxParent or QllxVo read and
     * write this field.
     */
    private String fj;
    private String bz;
    private String zxyy; //注销原因
    private String zxdbr; //注销登簿人
    /**
     * zxdbsj is held as a String, not a Date, so its format is whatever the caller supplies and
     * nothing here parses or checks it.
     */
    private String zxdbsj;//注销登簿时间
    private String dkmc;//地块名称
    /**
     * cbkssj and cbjssj are independent Date fields; nothing here checks that the start falls
     * before the end.
     */
    private Date cbkssj;//承包开始时间
    private Date cbjssj;//承包结束时间
    /**
     * cbmj is a Double wrapper and stays null when no area was recorded.
     */
    private Double cbmj;//承包面积
    private String tdsyqxz;//土地所有权性质：集体、国有、其它
    private String yzyfs;//营租赁方式：以租金承包，以家庭承包方式……
    /**
     * syzcl is an Integer, so it holds a whole number and may be null; its unit is not fixed by
     * this class.
     */
    private Integer syzcl;//剩余租赁费期限
    private String fbfqc;//发包方全称
    private String fbffzr;//发包方负责人
    private String fbflxdh;//发包方联系电话
    private String cbfw;//承包范围：位置
    private String qqqk;//权属情况，权属附图，证号
    private String cyzl;//抄押租赁，记录抄押租赁信息
    private String zxywh;//注销业务号
    private String syttlx;//所有者类型
    /**
     * fbfdm, cbhtbm, ydyhfl and tdcbht appear with the same names and String type in BdcTdjyq, so
     * the two classes share these four contract fields.
     */
    private String fbfdm;//发包方身份证明号码
    private String cbhtbm;//承包合同编码
    private String ydyhfl;//依据用地分类
    private String tdcbht;//土地承包合同编号
    private String fbfbm;//发包方编码
    private String cbfbm;//承包方编码

    public String getFbfdm() {
        return fbfdm;
    }

    public void setFbfdm(String fbfdm) {
        this.fbfdm = fbfdm;
    }

    public String getCbhtbm() {
        return cbhtbm;
    }

    public void setCbhtbm(String cbhtbm) {
        this.cbhtbm = cbhtbm;
    }

    public String getYdyhfl() {
        return ydyhfl;
    }

    public void setYdyhfl(String ydyhfl) {
        this.ydyhfl = ydyhfl;
    }

    public String getTdcbht() {
        return tdcbht;
    }

    public void setTdcbht(String tdcbht) {
        this.tdcbht = tdcbht;
    }

    @Override
    public String getFj() {
        return fj;
    }

    @Override
    public void setFj(String fj) {
        this.fj = fj;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public String getZxyy() {
        return zxyy;
    }

    public void setZxyy(String zxyy) {
        this.zxyy = zxyy;
    }

    public String getZxdbr() {
        return zxdbr;
    }

    public void setZxdbr(String zxdbr) {
        this.zxdbr = zxdbr;
    }

    public String getZxdbsj() {
        return zxdbsj;
    }

    public void setZxdbsj(String zxdbsj) {
        this.zxdbsj = zxdbsj;
    }

    public String getDkmc() {
        return dkmc;
    }

    public void setDkmc(String dkmc) {
        this.dkmc = dkmc;
    }

    /**
     * Returns the stored Date reference, so changing it from outside changes this object's start
     * date.
     */
    public Date getCbkssj() {
        return cbkssj;
    }

    public void setCbkssj(Date cbkssj) {
        this.cbkssj = cbkssj;
    }

    public Date getCbjssj() {
        return cbjssj;
    }

    public void setCbjssj(Date cbjssj) {
        this.cbjssj = cbjssj;
    }

    /**
     * Returns null, not 0, when no area was set.
     */
    public Double getCbmj() {
        return cbmj;
    }

    public void setCbmj(Double cbmj) {
        this.cbmj = cbmj;
    }

    public String getTdsyqxz() {
        return tdsyqxz;
    }

    public void setTdsyqxz(String tdsyqxz) {
        this.tdsyqxz = tdsyqxz;
    }

    public String getYzyfs() {
        return yzyfs;
    }

    public void setYzyfs(String yzyfs) {
        this.yzyfs = yzyfs;
    }

    public Integer getSyzcl() {
        return syzcl;
    }

    public void setSyzcl(Integer syzcl) {
        this.syzcl = syzcl;
    }

    public String getFbfqc() {
        return fbfqc;
    }

    public void setFbfqc(String fbfqc) {
        this.fbfqc = fbfqc;
    }

    public String getFbffzr() {
        return fbffzr;
    }

    public void setFbffzr(String fbffzr) {
        this.fbffzr = fbffzr;
    }

    public String getFbflxdh() {
        return fbflxdh;
    }

    public void setFbflxdh(String fbflxdh) {
        this.fbflxdh = fbflxdh;
    }

    public String getCbfw() {
        return cbfw;
    }

    public void setCbfw(String cbfw) {
        this.cbfw = cbfw;
    }

    public String getQqqk() {
        return qqqk;
    }

    public void setQqqk(String qqqk) {
        this.qqqk = qqqk;
    }

    public String getCyzl() {
        return cyzl;
    }

    public void setCyzl(String cyzl) {
        this.cyzl = cyzl;
    }

    public String getZxywh() {
        return zxywh;
    }

    public void setZxywh(String zxywh) {
        this.zxywh = zxywh;
    }

    public String getSyttlx() {
        return syttlx;
    }

    public void setSyttlx(String syttlx) {
        this.syttlx = syttlx;
    }

    public String getFbfbm() {
        return fbfbm;
    }

    public void setFbfbm(String fbfbm) {
        this.fbfbm = fbfbm;
    }

    public String getCbfbm() {
        return cbfbm;
    }

    public void setCbfbm(String cbfbm) {
        this.cbfbm = cbfbm;
    }
}
