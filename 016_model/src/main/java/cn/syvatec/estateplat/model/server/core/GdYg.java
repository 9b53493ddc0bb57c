/*
 * Holds one row of the gd_yg table as a Serializable bean with no logic of its own. Each field is
 * read and written only through its matching getter and setter, so values pass through unchanged
 * in both directions. ygid is the @Id key. qlrzjh and ywrzjh carry the Crypt annotation from the
 * MyBatis plugin SDK at version V1, and no code in this class alters their values. Nothing here
 * calls another method, so accessors may be called in any order.
 */
package cn.syvatec.estateplat.model.server.core;

import cn.syvatec.sdk.mybatis.plugin.annotation.Crypt;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "gd_yg")
public class GdYg implements Serializable {

    @Id
    private String ygid;
    /**
     * The boxed Double, Integer and Date fields default to null, not to 0 or any date. Unboxing
     * qdjg or iszx before they are set throws NullPointerException, so callers must check for null
     * first.
     */
    private Double qdjg;
    private String ygdjzmh;
    private String proid;
    private Integer iszx;
    private String bdclx;
    private String ygdjzl;
    private Date gxrq;
    private String djlx;
    private String fj;
    private String cjrid;
    private String yqzh;
    private Date dyksrq;
    private Date dyjsrq;
    private Date lzrq;
    private String bz;
    private Date djsj;
    private String dbr;
    private String zxyy;
    private String zxdbr;
    private Date zxdbsj;
    private String zxywh;
    private String zxdaywh;
    private String daywh;
    private String qlr;
    private String qlrzjzl;
    /**
     * Marked with Crypt at version V1. getQlrzjh and setQlrzjh only copy the reference, so they
     * expose whatever string the plugin left in the field.
     */
    @Crypt(versions = "V1")
    private String qlrzjh;
    private String ywr;
    private String ywrzjzl;
    /**
     * Same Crypt marking as qlrzjh; its accessors likewise copy the reference without any change.
     */
    @Crypt(versions = "V1")
    private String ywrzjh;
    private String ycqzh;
    private String bdcdybh;
    private String zl;
    private String dyfs;
    private String slbh;
    private String zxfs;
    private String dah;

    /**
     * ydysfysf and qlqtzk are declared after the other columns but map in the same way, as plain
     * unannotated strings.
     */
    private String ydysfysf;

    /**
     * 其他情况
     */
    private String qlqtzk;

    public String getDah() {
        return dah;
    }

    public void setDah(String dah) {
        this.dah = dah;
    }

    public String getZxfs() {
        return zxfs;
    }

    public void setZxfs(String zxfs) {
        this.zxfs = zxfs;
    }

    public String getSlbh() {
        return slbh;
    }

    public void setSlbh(String slbh) {
        this.slbh = slbh;
    }

    public String getQlr() {
        return qlr;
    }

    public void setQlr(String qlr) {
        this.qlr = qlr;
    }

    public String getQlrzjzl() {
        return qlrzjzl;
    }

    public void setQlrzjzl(String qlrzjzl) {
        this.qlrzjzl = qlrzjzl;
    }

    public String getQlrzjh() {
        return qlrzjh;
    }

    public void setQlrzjh(String qlrzjh) {
        this.qlrzjh = qlrzjh;
    }

    public String getYwr() {
        return ywr;
    }

    public void setYwr(String ywr) {
        this.ywr = ywr;
    }

    public String getYwrzjzl() {
        return ywrzjzl;
    }

    public void setYwrzjzl(String ywrzjzl) {
        this.ywrzjzl = ywrzjzl;
    }

    public String getYwrzjh() {
        return ywrzjh;
    }

    public void setYwrzjh(String ywrzjh) {
        this.ywrzjh = ywrzjh;
    }

    public String getYcqzh() {
        return ycqzh;
    }

    public void setYcqzh(String ycqzh) {
        this.ycqzh = ycqzh;
    }

    public String getBdcdybh() {
        return bdcdybh;
    }

    public void setBdcdybh(String bdcdybh) {
        this.bdcdybh = bdcdybh;
    }

    public String getZl() {
        return zl;
    }

    public void setZl(String zl) {
        this.zl = zl;
    }

    public String getDaywh() {
        return daywh;
    }

    public void setDaywh(String daywh) {
        this.daywh = daywh;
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

    public Date getZxdbsj() {
        return zxdbsj;
    }

    public void setZxdbsj(Date zxdbsj) {
        this.zxdbsj = zxdbsj;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public String getProid() {
        return proid;
    }

    public void setProid(String proid) {
        this.proid = proid;
    }

    public String getCjrid() {
        return cjrid;
    }

    public void setCjrid(String cjrid) {
        this.cjrid = cjrid;
    }

    public String getYqzh() {
        return yqzh;
    }

    public void setYqzh(String yqzh) {
        this.yqzh = yqzh;
    }

    /**
     * Each Date getter returns the field's own reference and each setter stores the caller's
     * object. Changing a returned Date in place, for example gxrq, therefore changes this entity
     * too.
     */
    public Date getGxrq() {
        return gxrq;
    }

    public void setGxrq(Date gxrq) {
        this.gxrq = gxrq;
    }

	/**
	 * The key is a plain String with no generation strategy declared here. A caller must set ygid
	 * itself before anything depends on the row identity.
	 */
	public String getYgid() {
		return ygid;
	}

	public void setYgid(String ygid) {
		this.ygid = ygid;
	}

	public Double getQdjg() {
		return qdjg;
	}

	public void setQdjg(Double qdjg) {
		this.qdjg = qdjg;
	}

	public String getYgdjzmh() {
		return ygdjzmh;
	}

	public void setYgdjzmh(String ygdjzmh) {
		this.ygdjzmh = ygdjzmh;
	}

	/**
	 * iszx is a boxed Integer, not a boolean. null, 0 and other values stay distinct, and no
	 * mapping between them is applied here.
	 */
	public Integer getIszx() {
		return iszx;
	}

	public void setIszx(Integer iszx) {
		this.iszx = iszx;
	}

	public String getBdclx() {
		return bdclx;
	}

	public void setBdclx(String bdclx) {
		this.bdclx = bdclx;
	}

	public String getDjlx() {
		return djlx;
	}

	public void setDjlx(String djlx) {
		this.djlx = djlx;
	}

	public String getYgdjzl() {
		return ygdjzl;
	}

	public void setYgdjzl(String ygdjzl) {
		this.ygdjzl = ygdjzl;
	}

	public String getFj() {
		return fj;
	}

	public void setFj(String fj) {
		this.fj = fj;
	}

	public Date getDyjsrq() {
		return dyjsrq;
	}

	public void setDyjsrq(Date dyjsrq) {
		this.dyjsrq = dyjsrq;
	}

	/**
	 * dyksrq and dyjsrq are stored independently, and nothing here checks that one comes before
	 * the other.
	 */
	public Date getDyksrq() {
		return dyksrq;
	}

	public void setDyksrq(Date dyksrq) {
		this.dyksrq = dyksrq;
	}

    public Date getLzrq() {
        return lzrq;
    }

    public void setLzrq(Date lzrq) {
        this.lzrq = lzrq;
    }

	public Date getDjsj() {
		return djsj;
	}

	public void setDjsj(Date djsj) {
		this.djsj = djsj;
	}

	public String getDbr() {
		return dbr;
	}

	public void setDbr(String dbr) {
		this.dbr = dbr;
	}

	public String getZxywh() {
		return zxywh;
	}

	public void setZxywh(String zxywh) {
		this.zxywh = zxywh;
	}

	public String getZxdaywh() {
		return zxdaywh;
	}

	public void setZxdaywh(String zxdaywh) {
		this.zxdaywh = zxdaywh;
	}

    public String getDyfs() {
        return dyfs;
    }

    public void setDyfs(String dyfs) {
        this.dyfs = dyfs;
    }

    public String getQlqtzk() {
        return qlqtzk;
    }

    public void setQlqtzk(String qlqtzk) {
        this.qlqtzk = qlqtzk;
    }

    /**
     * This is a plain pass-through like every other accessor. The short comment on qlqtzk is the
     * only field description the class gives.
     */
    public String getYdysfysf() {
        return ydysfysf;
    }

    public void setYdysfysf(String ydysfysf) {
        this.ydysfysf = ydysfysf;
    }
}
