/*
 * Mutable bean whose instances DjsjFwxx holds in its fwzbxxList. It stores plain values through
 * getter and setter pairs and has no logic. Every field starts null except zcs, which is a
 * primitive int and starts at 0.
 */
package cn.syvatec.estateplat.ret.common.model.server.core;

import java.util.Date;

public class DjsjFwzbxx {
    private String xmmc;

    private String dh;

    /**
     * Primitive int, so it can never hold null; a stored 0 cannot tell an unset value from a real
     * zero.
     */
    private int zcs;

    private String ghyt;

    private String fwjg;

    private Double jzmj;

    private Date jgsj;

    /**
     * String, unlike the Integer zts in DjsjFwxx; callers converting between the two must format
     * or parse the value.
     */
    private String zts;

    private Double dycs;

    private Double zzdmj;
    
    private Integer jznd;
    
    /**
     * Spelled bdcdybh, not bdcdyh as in the other beans, so copies made by property name skip it.
     */
    private String bdcdybh;
    
    
    public Double getDycs() {
		return dycs;
	}

	public void setDycs(Double dycs) {
		this.dycs = dycs;
	}

	public String getXmmc() {
        return xmmc;
    }

    public void setXmmc(String xmmc) {
        this.xmmc = xmmc;
    }

    public String getDh() {
        return dh;
    }

    public void setDh(String dh) {
        this.dh = dh;
    }

    public int getZcs() {
        return zcs;
    }

    public void setZcs(int zcs) {
        this.zcs = zcs;
    }

    public String getGhyt() {
        return ghyt;
    }

    public void setGhyt(String ghyt) {
        this.ghyt = ghyt;
    }

    public String getFwjg() {
        return fwjg;
    }

    public void setFwjg(String fwjg) {
        this.fwjg = fwjg;
    }

    public Double getJzmj() {
        return jzmj;
    }

    public void setJzmj(Double jzmj) {
        this.jzmj = jzmj;
    }

    public Date getJgsj() {
        return jgsj;
    }

    public void setJgsj(Date jgsj) {
        this.jgsj = jgsj;
    }

    public String getZts() {
        return zts;
    }

    public void setZts(String zts) {
        this.zts = zts;
    }

	public Double getZzdmj() {
		return zzdmj;
	}

	public void setZzdmj(Double zzdmj) {
		this.zzdmj = zzdmj;
	}

	public Integer getJznd() {
		return jznd;
	}

	public void setJznd(Integer jznd) {
		this.jznd = jznd;
	}

	public String getBdcdybh() {
		return bdcdybh;
	}

	public void setBdcdybh(String bdcdybh) {
		this.bdcdybh = bdcdybh;
	}

}
