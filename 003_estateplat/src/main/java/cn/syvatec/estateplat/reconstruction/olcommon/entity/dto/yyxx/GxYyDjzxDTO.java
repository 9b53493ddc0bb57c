/*
 * Holds one record as flat fields with a getter and setter per field, extending PageModel so the
 * same object can also carry paging state. Setters store their arguments unchanged and getters
 * return them, with no validation, defaults or derived values, so null and empty strings pass
 * through. Two fields, djzxsx and isDelete, are Integer, and all the others are String, x and y
 * included. toString lists every field declared here but nothing from PageModel.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.yyxx;

import cn.syvatec.estateplat.reconstruction.olcommon.common.base.PageModel;

public class GxYyDjzxDTO extends PageModel {

	private String djzxdm;
	private String djzxmc;
	private String djzxdz;
	private String djzxdh;
	/**
	 * Integer rather than int, so null means unset, and any code that unboxes it must check for
	 * null first or get a NullPointerException.
	 */
	private Integer djzxsx;
	private String djzxsj;
	private String djzxurl;
	/**
	 * Same name and type as the qydm field of GxYyUserDTO, though nothing in this class ties the
	 * two together.
	 */
	private String qydm;
	private String qymc;
	private String yybmdm;
	/**
	 * sxh is a String, unlike the Integer djzxsx, so comparing two sxh values as Strings orders
	 * them character by character, and '10' sorts before '9'.
	 */
	private String sxh;
	private String shOrgId;
	private String szsheng;
    private String szshi;
    private String szxian;
	private String ssdq;
	private String xzqhdm;
	private String billImag;
	private String introduce;
	/**
	 * x and y are Strings, so no numeric range or format is checked here, and a caller that needs
	 * numbers must parse them and handle NumberFormatException.
	 */
	private String x;
	private String y;
	/**
	 * isDelete has no default, so a freshly built DTO holds null, not 0, until setIsDelete is
	 * called.
	 */
	private Integer isDelete;
	private String djzxjjrsj;
	/**
	 * kyyts, ksyysj and djzxjjrsj are plain Strings with no format check on set or get.
	 */
	private String kyyts;
	private String ksyysj;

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

	public String getQymc() {
		return qymc;
	}

	public void setQymc(String qymc) {
		this.qymc = qymc;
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

	public String getKyyts() {
		return kyyts;
	}

	public void setKyyts(String kyyts) {
		this.kyyts = kyyts;
	}

	public String getKsyysj() {
		return ksyysj;
	}

	public void setKsyysj(String ksyysj) {
		this.ksyysj = ksyysj;
	}

	/**
	 * Quotes each String field and leaves djzxsx and isDelete unquoted, so a null String prints as
	 * 'null' and a null Integer as a bare null. Because super.toString() is never called, paging
	 * state from PageModel never appears.
	 */
	@Override
	public String toString() {
		return "GxYyDjzxDTO{" +
                "djzxdm='" + djzxdm + '\'' +
                ", djzxmc='" + djzxmc + '\'' +
                ", djzxdz='" + djzxdz + '\'' +
                ", djzxdh='" + djzxdh + '\'' +
                ", djzxsx=" + djzxsx +
                ", djzxsj='" + djzxsj + '\'' +
                ", djzxurl='" + djzxurl + '\'' +
                ", qydm='" + qydm + '\'' +
                ", qymc='" + qymc + '\'' +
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
                ", kyyts='" + kyyts + '\'' +
                ", ksyysj='" + ksyysj + '\'' +
                '}';
    }
}
