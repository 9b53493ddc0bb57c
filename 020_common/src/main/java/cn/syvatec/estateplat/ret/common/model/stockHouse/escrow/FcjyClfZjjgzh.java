/*
 * Holds one row of the fcjy_clf_zjjgzh table as a mutable bean. Each private field is read and
 * written only through its matching public getter and setter, with no checks, defaults or derived
 * values. There is no explicit constructor, so a new instance starts with every field null,
 * including the Integer, Double and Date ones. Callers must therefore allow for null rather than
 * zero or false. Implementing Serializable lets instances go through Java serialization as well as
 * the javax.persistence table mapping.
 */
package cn.syvatec.estateplat.ret.common.model.stockHouse.escrow;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 用户账号(Fcjy_clf_Zjjgzh)实体类
 *
 */
@Table(name = "fcjy_clf_zjjgzh")
public class FcjyClfZjjgzh implements Serializable{
    @Id
    private String zhid;

    private String zhbh;
    
    private String jgid;

    /**
     * mmsfbz and zhlb are boxed Integers: an unset value stays null rather than 0, and no range of
     * codes is enforced here.
     */
    private Integer mmsfbz;

    private Integer zhlb;

    /**
     * sfdg is a String, not a Boolean, so any text is accepted and the setter does not normalise
     * it.
     */
    private String sfdg;

    private String zhsyr;

    private String zhh;

    private String yhbh;

    private String yhmc;

    private String khyh;

    private String khhbh;

    private String yhjhh;

    /**
     * The five amount fields csje, hcjelj, hjjelj, dqje and yhdqye are independent Doubles. No sum
     * or balance rule between them is kept by this class, and null stays distinct from 0.0.
     */
    private Double csje;

    private Double hcjelj;

    private Double hjjelj;

    private Double dqje;

    private Double yhdqye;

    /**
     * hbzl, jzbz and zt are boxed Integer codes with no range checks, so null is possible and
     * setting one never changes another.
     */
    private Integer hbzl;

    private Integer jzbz;

    /**
     * jzsj is a java.util.Date. The setter stores the caller's object itself, so later changes to
     * that object show through this field.
     */
    private Date jzsj;

    private String jzrbh;

    private Integer zt;
    
    private String zhsyrzjhm;
    
    private String bz;
    private String jysftg;

    /**
     * The accessors for jysftg and bz are declared before the others, but method order has no
     * effect on behaviour or on the mapping.
     */
    public String getJysftg() {
        return jysftg;
    }

    public void setJysftg(String jysftg) {
        this.jysftg = jysftg;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public String getZhid() {
        return zhid;
    }

    public void setZhid(String zhid) {
        this.zhid = zhid;
    }

    public String getZhbh() {
        return zhbh;
    }

    public void setZhbh(String zhbh) {
        this.zhbh = zhbh;
    }

    public String getJgid() {
        return jgid;
    }

    public void setJgid(String jgid) {
        this.jgid = jgid;
    }

    public Integer getMmsfbz() {
        return mmsfbz;
    }

    public void setMmsfbz(Integer mmsfbz) {
        this.mmsfbz = mmsfbz;
    }

    public Integer getZhlb() {
        return zhlb;
    }

    public void setZhlb(Integer zhlb) {
        this.zhlb = zhlb;
    }

    public String getSfdg() {
        return sfdg;
    }

    public void setSfdg(String sfdg) {
        this.sfdg = sfdg;
    }

    public String getZhsyr() {
        return zhsyr;
    }

    public void setZhsyr(String zhsyr) {
        this.zhsyr = zhsyr;
    }

    public String getZhh() {
        return zhh;
    }

    public void setZhh(String zhh) {
        this.zhh = zhh;
    }

    public String getYhbh() {
        return yhbh;
    }

    public void setYhbh(String yhbh) {
        this.yhbh = yhbh;
    }

    public String getYhmc() {
        return yhmc;
    }

    public void setYhmc(String yhmc) {
        this.yhmc = yhmc;
    }

    public String getKhyh() {
        return khyh;
    }

    public void setKhyh(String khyh) {
        this.khyh = khyh;
    }

    public String getKhhbh() {
        return khhbh;
    }

    public void setKhhbh(String khhbh) {
        this.khhbh = khhbh;
    }

    public String getYhjhh() {
        return yhjhh;
    }

    public void setYhjhh(String yhjhh) {
        this.yhjhh = yhjhh;
    }

    public Double getCsje() {
        return csje;
    }

    public void setCsje(Double csje) {
        this.csje = csje;
    }

    public Double getHcjelj() {
        return hcjelj;
    }

    public void setHcjelj(Double hcjelj) {
        this.hcjelj = hcjelj;
    }

    public Double getHjjelj() {
        return hjjelj;
    }

    public void setHjjelj(Double hjjelj) {
        this.hjjelj = hjjelj;
    }

    public Double getDqje() {
        return dqje;
    }

    public void setDqje(Double dqje) {
        this.dqje = dqje;
    }

    public Double getYhdqye() {
        return yhdqye;
    }

    public void setYhdqye(Double yhdqye) {
        this.yhdqye = yhdqye;
    }

    public Integer getHbzl() {
        return hbzl;
    }

    public void setHbzl(Integer hbzl) {
        this.hbzl = hbzl;
    }

    public Integer getJzbz() {
        return jzbz;
    }

    public void setJzbz(Integer jzbz) {
        this.jzbz = jzbz;
    }

    public Date getJzsj() {
        return jzsj;
    }

    public void setJzsj(Date jzsj) {
        this.jzsj = jzsj;
    }

    public String getJzrbh() {
        return jzrbh;
    }

    public void setJzrbh(String jzrbh) {
        this.jzrbh = jzrbh;
    }

    public Integer getZt() {
        return zt;
    }

    public void setZt(Integer zt) {
        this.zt = zt;
    }

	/**
	 * These plain accessors for zhsyrzjhm store and return the String unchanged, with no format
	 * check.
	 */
	public String getZhsyrzjhm() {
		return zhsyrzjhm;
	}

	public void setZhsyrzjhm(String zhsyrzjhm) {
		this.zhsyrzjhm = zhsyrzjhm;
	}
}
