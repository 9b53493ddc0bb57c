/*
 * Maps one row of gx_yy_djzx to an object keyed by the string code djzxdm, with one plain getter
 * and setter per column and a toString over all 24 fields. The class carries @Table and @Id but no
 * @Entity annotation, so only a layer that reads these two annotations maps it. It shares the
 * djzxdm field name with GxYyDjzxZdRelDO, GxYyJjrDO and GxYyDjzxByPageDO.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.model.yyxx;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "gx_yy_djzx")
public class GxYyDjzxDO implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized instances readable across recompiles. Changing it
	 * makes previously serialized objects fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 6924520570071633770L;
	/**
	 * The primary key is a String and is never generated here, so the caller must set djzxdm
	 * before the row is inserted.
	 */
	@Id
    @Column(name = "DJZXDM")
    private String djzxdm;
    @Column(name = "DJZXMC")
    private String djzxmc;
    @Column(name = "DJZXDZ")
    private String djzxdz;
    @Column(name = "DJZXDH")
    private String djzxdh;
    /**
     * This field and isDelete are the only boxed Integer fields. An unset column therefore stays
     * null rather than becoming 0, and callers that unbox it must check for null first.
     */
    @Column(name = "djzxsx")
    private Integer djzxsx;
    @Column(name = "DJZXSJ")
    private String djzxsj;
    @Column(name = "DJZXURL")
    private String djzxurl;
    @Column(name = "QYDM")
    private String qydm;
    @Column(name = "YYBMDM")
    private String yybmdm;
    @Column(name = "SXH")
    private String sxh;
    /**
     * An explicit column name is needed here because the underscored SH_ORG_ID differs from the
     * camel-case field shOrgId.
     */
    @Column(name = "SH_ORG_ID")
    private String shOrgId;
    @Column(name = "SZSHENG")
    private String szsheng;
    @Column(name = "SZSHI")
    private String szshi;
    @Column(name = "SZXIAN")
    private String szxian;
    @Column(name = "SSDQ")
    private String ssdq;
    @Column(name = "XZQHDM")
    private String xzqhdm;
    @Column(name = "BILL_IMAG")
    private String billImag;
    @Column(name = "INTRODUCE")
    private String introduce;
    /**
     * The x and y columns are written in lower case, like djzxsx and the last three columns, while
     * the rest are upper case. Each name is used exactly as written.
     */
    @Column(name = "x")
    private String x;
    @Column(name = "y")
    private String y;
    /**
     * An Integer here means null, 0 and 1 are three separate states. Code that tests it should
     * compare with equals or unbox it only after a null check.
     */
    @Column(name = "IS_DELETE")
    private Integer isDelete;
    @Column(name = "djzxjjrsj")
    private String djzxjjrsj;
    @Column(name = "ksyysj")
    private String ksyysj;
    @Column(name = "kyyts")
    private String kyyts;

    /**
     * No getter or setter validates or copies anything, so null and empty strings pass straight
     * through.
     */
    public String getDjzxdm() {
        return djzxdm;
    }

    public void setDjzxdm(String djzxdm) {
        this.djzxdm = djzxdm;
    }

    public String getDjzxmc() {
        return djzxmc;
    }

    public void setDjzxmc(String djzxmc) {
        this.djzxmc = djzxmc;
    }

    public String getDjzxdz() {
        return djzxdz;
    }

    public void setDjzxdz(String djzxdz) {
        this.djzxdz = djzxdz;
    }

    public String getDjzxdh() {
        return djzxdh;
    }

    public void setDjzxdh(String djzxdh) {
        this.djzxdh = djzxdh;
    }

    public Integer getDjzxsx() {
        return djzxsx;
    }

    public void setDjzxsx(Integer djzxsx) {
        this.djzxsx = djzxsx;
    }

    public String getDjzxsj() {
        return djzxsj;
    }

    public void setDjzxsj(String djzxsj) {
        this.djzxsj = djzxsj;
    }

    public String getDjzxurl() {
        return djzxurl;
    }

    public void setDjzxurl(String djzxurl) {
        this.djzxurl = djzxurl;
    }

    public String getQydm() {
        return qydm;
    }

    public void setQydm(String qydm) {
        this.qydm = qydm;
    }

    public String getYybmdm() {
        return yybmdm;
    }

    public void setYybmdm(String yybmdm) {
        this.yybmdm = yybmdm;
    }

    public String getSxh() {
        return sxh;
    }

    public void setSxh(String sxh) {
        this.sxh = sxh;
    }

    public String getShOrgId() {
        return shOrgId;
    }

    public void setShOrgId(String shOrgId) {
        this.shOrgId = shOrgId;
    }

    public String getSzsheng() {
        return szsheng;
    }

    public void setSzsheng(String szsheng) {
        this.szsheng = szsheng;
    }

    public String getSzshi() {
        return szshi;
    }

    public void setSzshi(String szshi) {
        this.szshi = szshi;
    }

    public String getSzxian() {
        return szxian;
    }

    public void setSzxian(String szxian) {
        this.szxian = szxian;
    }

    public String getSsdq() {
        return ssdq;
    }

    public void setSsdq(String ssdq) {
        this.ssdq = ssdq;
    }

    public String getXzqhdm() {
        return xzqhdm;
    }

    public void setXzqhdm(String xzqhdm) {
        this.xzqhdm = xzqhdm;
    }

    public String getBillImag() {
        return billImag;
    }

    public void setBillImag(String billImag) {
        this.billImag = billImag;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    /**
     * With single-letter properties the JavaBeans names are x and y, derived from getX and getY,
     * which match the fields.
     */
    public String getX() {
        return x;
    }

    public void setX(String x) {
        this.x = x;
    }

    public String getY() {
        return y;
    }

    public void setY(String y) {
        this.y = y;
    }

    public Integer getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(Integer isDelete) {
        this.isDelete = isDelete;
    }

    public String getDjzxjjrsj() {
        return djzxjjrsj;
    }

    public void setDjzxjjrsj(String djzxjjrsj) {
        this.djzxjjrsj = djzxjjrsj;
    }

    public String getKsyysj() {
        return ksyysj;
    }

    public void setKsyysj(String ksyysj) {
        this.ksyysj = ksyysj;
    }

    public String getKyyts() {
        return kyyts;
    }

    public void setKyyts(String kyyts) {
        this.kyyts = kyyts;
    }

    @Override
    public String toString() {
        // String fields are quoted and the two Integer fields are not, so a null djzxsx prints as
        // djzxsx=null while a null djzxmc prints as djzxmc='null'.
        return "GxYyDjzxDO{" +
                "djzxdm='" + djzxdm + '\'' +
                ", djzxmc='" + djzxmc + '\'' +
                ", djzxdz='" + djzxdz + '\'' +
                ", djzxdh='" + djzxdh + '\'' +
                ", djzxsx=" + djzxsx +
                ", djzxsj='" + djzxsj + '\'' +
                ", djzxurl='" + djzxurl + '\'' +
                ", qydm='" + qydm + '\'' +
                ", yybmdm='" + yybmdm + '\'' +
                ", sxh='" + sxh + '\'' +
                ", shOrgId='" + shOrgId + '\'' +
                ", szsheng='" + szsheng + '\'' +
                ", szshi='" + szshi + '\'' +
                ", szxian='" + szxian + '\'' +
                ", ssdq='" + ssdq + '\'' +
                ", xzqhdm='" + xzqhdm + '\'' +
                ", billImag='" + billImag + '\'' +
                ", introduce='" + introduce + '\'' +
                ", x='" + x + '\'' +
                ", y='" + y + '\'' +
                ", isDelete=" + isDelete +
                ", djzxjjrsj='" + djzxjjrsj + '\'' +
                ", ksyysj='" + ksyysj + '\'' +
                ", kyyts='" + kyyts + '\'' +
                '}';
    }
}
