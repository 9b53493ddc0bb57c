/*
 * Holds one row of the gx_yy_qlr_jhr table as a serializable mutable bean keyed by jhrid, with
 * string fields sqid, qlrid, jhrmc, jhrsfzjzl, jhrzjh and jhrdh plus the masked copies jhrmcTm,
 * jhrzjhTm and jhrdhTm. The class does no masking itself: raw and masked fields are set
 * independently through setters. equals, hashCode and toString read all ten fields through their
 * getters.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "gx_yy_qlr_jhr")
public class GxYyQlrJhrDO implements Serializable {

	/**
	 * Fixed version id for Java serialization; changing it makes streams written with the old
	 * value fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 499697744621327170L;

	@Id
	private String jhrid;

	/**
	 * sqid and qlrid are plain strings with no relationship annotation, so nothing here checks
	 * that they refer to existing rows.
	 */
	private String sqid;

	private String qlrid;

	private String jhrmc;

	private String jhrsfzjzl;

	private String jhrzjh;

	private String jhrdh;

	//脱敏
	private String jhrmcTm;

	//脱敏
	private String jhrzjhTm;

	//脱敏
	private String jhrdhTm;

	public String getJhrid() {
		return jhrid;
	}

	public String getSqid() {
		return sqid;
	}

	public String getQlrid() {
		return qlrid;
	}

	public String getJhrmc() {
		return jhrmc;
	}

	public String getJhrsfzjzl() {
		return jhrsfzjzl;
	}

	public String getJhrzjh() {
		return jhrzjh;
	}

	public String getJhrdh() {
		return jhrdh;
	}

	/**
	 * The masked getters return whatever was last set. Nothing in this class derives them from
	 * jhrmc, jhrzjh or jhrdh, so they can be null while the raw values are filled.
	 */
	public String getJhrmcTm() {
		return jhrmcTm;
	}

	public String getJhrzjhTm() {
		return jhrzjhTm;
	}

	public String getJhrdhTm() {
		return jhrdhTm;
	}

	public void setJhrid(String jhrid) {
		this.jhrid = jhrid;
	}

	public void setSqid(String sqid) {
		this.sqid = sqid;
	}

	public void setQlrid(String qlrid) {
		this.qlrid = qlrid;
	}

	public void setJhrmc(String jhrmc) {
		this.jhrmc = jhrmc;
	}

	public void setJhrsfzjzl(String jhrsfzjzl) {
		this.jhrsfzjzl = jhrsfzjzl;
	}

	public void setJhrzjh(String jhrzjh) {
		this.jhrzjh = jhrzjh;
	}

	public void setJhrdh(String jhrdh) {
		this.jhrdh = jhrdh;
	}

	/**
	 * Setting a raw field leaves its masked copy untouched, so the two stay out of step until the
	 * matching Tm setter is also called.
	 */
	public void setJhrmcTm(String jhrmcTm) {
		this.jhrmcTm = jhrmcTm;
	}

	public void setJhrzjhTm(String jhrzjhTm) {
		this.jhrzjhTm = jhrzjhTm;
	}

	public void setJhrdhTm(String jhrdhTm) {
		this.jhrdhTm = jhrdhTm;
	}

	@Override
	public boolean equals(final Object o) {
		if (o == this) return true;
		if (!(o instanceof GxYyQlrJhrDO)) return false;
		final GxYyQlrJhrDO other = (GxYyQlrJhrDO) o;
		// Defers to the other object's canEqual so that a subclass which narrows it keeps equals
		// symmetric.
		if (!other.canEqual(this)) return false;
		final Object this$jhrid = this.getJhrid();
		final Object other$jhrid = other.getJhrid();
		if (this$jhrid == null ? other$jhrid != null : !this$jhrid.equals(other$jhrid)) return false;
		final Object this$sqid = this.getSqid();
		final Object other$sqid = other.getSqid();
		if (this$sqid == null ? other$sqid != null : !this$sqid.equals(other$sqid)) return false;
		final Object this$qlrid = this.getQlrid();
		final Object other$qlrid = other.getQlrid();
		if (this$qlrid == null ? other$qlrid != null : !this$qlrid.equals(other$qlrid)) return false;
		final Object this$jhrmc = this.getJhrmc();
		final Object other$jhrmc = other.getJhrmc();
		if (this$jhrmc == null ? other$jhrmc != null : !this$jhrmc.equals(other$jhrmc)) return false;
		final Object this$jhrsfzjzl = this.getJhrsfzjzl();
		final Object other$jhrsfzjzl = other.getJhrsfzjzl();
		if (this$jhrsfzjzl == null ? other$jhrsfzjzl != null : !this$jhrsfzjzl.equals(other$jhrsfzjzl)) return false;
		final Object this$jhrzjh = this.getJhrzjh();
		final Object other$jhrzjh = other.getJhrzjh();
		if (this$jhrzjh == null ? other$jhrzjh != null : !this$jhrzjh.equals(other$jhrzjh)) return false;
		final Object this$jhrdh = this.getJhrdh();
		final Object other$jhrdh = other.getJhrdh();
		if (this$jhrdh == null ? other$jhrdh != null : !this$jhrdh.equals(other$jhrdh)) return false;
		// The masked fields take part too, so two objects with identical raw values but different
		// masked strings are not equal.
		final Object this$jhrmcTm = this.getJhrmcTm();
		final Object other$jhrmcTm = other.getJhrmcTm();
		if (this$jhrmcTm == null ? other$jhrmcTm != null : !this$jhrmcTm.equals(other$jhrmcTm)) return false;
		final Object this$jhrzjhTm = this.getJhrzjhTm();
		final Object other$jhrzjhTm = other.getJhrzjhTm();
		if (this$jhrzjhTm == null ? other$jhrzjhTm != null : !this$jhrzjhTm.equals(other$jhrzjhTm)) return false;
		final Object this$jhrdhTm = this.getJhrdhTm();
		final Object other$jhrdhTm = other.getJhrdhTm();
		if (this$jhrdhTm == null ? other$jhrdhTm != null : !this$jhrdhTm.equals(other$jhrdhTm)) return false;
		return true;
	}

	protected boolean canEqual(final Object other) {
		return other instanceof GxYyQlrJhrDO;
	}

	@Override
	public int hashCode() {
		// Uses the same scheme as equals over the ten fields: start at 1, then multiply by 59 and
		// add each field's hash, or 43 for null. With all fields null, the first two steps give
		// 102 and 6061.
		final int PRIME = 59;
		int result = 1;
		final Object $jhrid = this.getJhrid();
		result = result * PRIME + ($jhrid == null ? 43 : $jhrid.hashCode());
		final Object $sqid = this.getSqid();
		result = result * PRIME + ($sqid == null ? 43 : $sqid.hashCode());
		final Object $qlrid = this.getQlrid();
		result = result * PRIME + ($qlrid == null ? 43 : $qlrid.hashCode());
		final Object $jhrmc = this.getJhrmc();
		result = result * PRIME + ($jhrmc == null ? 43 : $jhrmc.hashCode());
		final Object $jhrsfzjzl = this.getJhrsfzjzl();
		result = result * PRIME + ($jhrsfzjzl == null ? 43 : $jhrsfzjzl.hashCode());
		final Object $jhrzjh = this.getJhrzjh();
		result = result * PRIME + ($jhrzjh == null ? 43 : $jhrzjh.hashCode());
		final Object $jhrdh = this.getJhrdh();
		result = result * PRIME + ($jhrdh == null ? 43 : $jhrdh.hashCode());
		final Object $jhrmcTm = this.getJhrmcTm();
		result = result * PRIME + ($jhrmcTm == null ? 43 : $jhrmcTm.hashCode());
		final Object $jhrzjhTm = this.getJhrzjhTm();
		result = result * PRIME + ($jhrzjhTm == null ? 43 : $jhrzjhTm.hashCode());
		final Object $jhrdhTm = this.getJhrdhTm();
		result = result * PRIME + ($jhrdhTm == null ? 43 : $jhrdhTm.hashCode());
		return result;
	}

	@Override
	public String toString() {
		// Prints raw and masked values side by side, so the output includes jhrzjh and jhrdh
		// exactly as stored.
		return "GxYyQlrJhrDO(jhrid=" + this.getJhrid() + ", sqid=" + this.getSqid() + ", qlrid=" + this.getQlrid() + ", jhrmc=" + this.getJhrmc() + ", jhrsfzjzl=" + this.getJhrsfzjzl() + ", jhrzjh=" + this.getJhrzjh() + ", jhrdh=" + this.getJhrdh() + ", jhrmcTm=" + this.getJhrmcTm() + ", jhrzjhTm=" + this.getJhrzjhTm() + ", jhrdhTm=" + this.getJhrdhTm() + ")";
	}
}
