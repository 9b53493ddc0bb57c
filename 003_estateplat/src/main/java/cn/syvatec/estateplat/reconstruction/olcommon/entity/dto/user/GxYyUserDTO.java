/*
 * Holds one user record as flat fields, with a getter and setter per field and paging state
 * inherited from PageModel. No accessor validates, trims, defaults or copies anything: each setter
 * stores its argument as given and each getter returns the stored reference, so null, empty and
 * duplicate values pass straight through. Three fields carry JPA @Column annotations that name
 * their columns explicitly, and the rest carry none. toString renders every field declared here,
 * hides a non-null userPwd behind a fixed mask, and leaves out whatever PageModel holds.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.user;

import cn.syvatec.estateplat.reconstruction.olcommon.common.base.PageModel;

import java.util.Date;

import javax.persistence.Column;

public class GxYyUserDTO extends PageModel {
	private String userGuid;
	private String userName;
	/**
	 * Stored and returned in whatever form the setter received, since nothing here hashes or
	 * encodes it, and toString is the only member that hides it.
	 */
	private String userPwd;
	private String realName;
	private String jgDz;
	/**
	 * Boxed Integer, as are isValid and validCount, so an unset value is null rather than 0, and
	 * unboxing it into an int throws NullPointerException.
	 */
	private Integer role;
	private String jgName;
	private String lxDh;
	private Integer isValid;
	/**
	 * java.util.Date is mutable and the getter returns this same object, so a caller that calls
	 * setTime on the returned value changes this DTO too; the same holds for editDate,
	 * yyhmdUpdateTime and yhmmUpdateTime.
	 */
	private Date createDate;
	private Date editDate;
	private String zjType;
	private String userZjid;
	private String userPhone;
	private String userCode;
	private String zfbUserid;
	private String onemapId;
	/**
	 * Only qydm, validReason and sfyz name their columns explicitly; for any mapper that reads JPA
	 * annotations, the other fields fall back to that mapper's default for unannotated fields.
	 */
	@Column(name = "QYDM")
	private String qydm;
	@Column(name = "VALID_REASON")
	private String validReason;
	@Column(name = "SFYZ")
	private String sfyz;
	private String yzfs;
	private String isCalogin;
	private String email;
	private Integer validCount;
	/**
	 * validStartdate and validEnddate are Strings, not Dates, so this class enforces no date
	 * format, and comparing them as Strings orders them character by character rather than by
	 * date.
	 */
	private String validStartdate;
	private String validEnddate;
	/**
	 * Each ...Tm field is a separate String with its own accessors, and nothing here derives it
	 * from or keeps it in step with realName, lxDh, userZjid or email, so a caller that changes
	 * one must set the other itself.
	 */
	private String realNameTm;
	private String lxDhTm;
	private String userZjidTm;
	private String emailTm;
	private String registerId;
	private String yyhmd;
	private String yyhmdUpdateUser;
	private Date yyhmdUpdateTime;
	private String sysIp;
	private String yhzhczzt;
	private String zcly;
	private Date yhmmUpdateTime;
	private String qzAccountid;
	private String sfxytyrz;
	private String gh;
	private String ysqyqx;
	private String bz;
	private String onemapAccountid;

	public String getUserGuid() {
		return userGuid;
	}

	public void setUserGuid(String userGuid) {
		this.userGuid = userGuid;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * Returns the stored value unmasked, because only toString substitutes the mask.
	 */
	public String getUserPwd() {
		return userPwd;
	}

	public void setUserPwd(String userPwd) {
		this.userPwd = userPwd;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getJgDz() {
		return jgDz;
	}

	public void setJgDz(String jgDz) {
		this.jgDz = jgDz;
	}

	public Integer getRole() {
		return role;
	}

	public void setRole(Integer role) {
		this.role = role;
	}

	public String getJgName() {
		return jgName;
	}

	public void setJgName(String jgName) {
		this.jgName = jgName;
	}

	public String getLxDh() {
		return lxDh;
	}

	public void setLxDh(String lxDh) {
		this.lxDh = lxDh;
	}

	public Integer getIsValid() {
		return isValid;
	}

	public void setIsValid(Integer isValid) {
		this.isValid = isValid;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public Date getEditDate() {
		return editDate;
	}

	public void setEditDate(Date editDate) {
		this.editDate = editDate;
	}

	public String getZjType() {
		return zjType;
	}

	public void setZjType(String zjType) {
		this.zjType = zjType;
	}

	public String getUserZjid() {
		return userZjid;
	}

	public void setUserZjid(String userZjid) {
		this.userZjid = userZjid;
	}

	public String getUserPhone() {
		return userPhone;
	}

	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public String getZfbUserid() {
		return zfbUserid;
	}

	public void setZfbUserid(String zfbUserid) {
		this.zfbUserid = zfbUserid;
	}

	public String getOnemapId() {
		return onemapId;
	}

	public void setOnemapId(String onemapId) {
		this.onemapId = onemapId;
	}

	public String getQydm() {
		return qydm;
	}

	public void setQydm(String qydm) {
		this.qydm = qydm;
	}

	public String getValidReason() {
		return validReason;
	}

	public void setValidReason(String validReason) {
		this.validReason = validReason;
	}

	public String getSfyz() {
		return sfyz;
	}

	public void setSfyz(String sfyz) {
		this.sfyz = sfyz;
	}

	public String getYzfs() {
		return yzfs;
	}

	public void setYzfs(String yzfs) {
		this.yzfs = yzfs;
	}

	public String getIsCalogin() {
		return isCalogin;
	}

	public void setIsCalogin(String isCalogin) {
		this.isCalogin = isCalogin;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public Integer getValidCount() {
		return validCount;
	}

	public void setValidCount(Integer validCount) {
		this.validCount = validCount;
	}

	public String getValidStartdate() {
		return validStartdate;
	}

	public void setValidStartdate(String validStartdate) {
		this.validStartdate = validStartdate;
	}

	public String getValidEnddate() {
		return validEnddate;
	}

	public void setValidEnddate(String validEnddate) {
		this.validEnddate = validEnddate;
	}

	public String getRealNameTm() {
		return realNameTm;
	}

	public void setRealNameTm(String realNameTm) {
		this.realNameTm = realNameTm;
	}

	public String getLxDhTm() {
		return lxDhTm;
	}

	public void setLxDhTm(String lxDhTm) {
		this.lxDhTm = lxDhTm;
	}

	public String getUserZjidTm() {
		return userZjidTm;
	}

	public void setUserZjidTm(String userZjidTm) {
		this.userZjidTm = userZjidTm;
	}

	public String getEmailTm() {
		return emailTm;
	}

	public void setEmailTm(String emailTm) {
		this.emailTm = emailTm;
	}

	public String getRegisterId() {
		return registerId;
	}

	public void setRegisterId(String registerId) {
		this.registerId = registerId;
	}

	public String getYyhmd() {
		return yyhmd;
	}

	public void setYyhmd(String yyhmd) {
		this.yyhmd = yyhmd;
	}

	public String getYyhmdUpdateUser() {
		return yyhmdUpdateUser;
	}

	public void setYyhmdUpdateUser(String yyhmdUpdateUser) {
		this.yyhmdUpdateUser = yyhmdUpdateUser;
	}

	public Date getYyhmdUpdateTime() {
		return yyhmdUpdateTime;
	}

	public void setYyhmdUpdateTime(Date yyhmdUpdateTime) {
		this.yyhmdUpdateTime = yyhmdUpdateTime;
	}

	public String getSysIp() {
		return sysIp;
	}

	public void setSysIp(String sysIp) {
		this.sysIp = sysIp;
	}

    public String getYhzhczzt() {
        return yhzhczzt;
    }

    public void setYhzhczzt(String yhzhczzt) {
        this.yhzhczzt = yhzhczzt;
    }

    public String getZcly() {
        return zcly;
    }

    public void setZcly(String zcly) {
        this.zcly = zcly;
    }

	/**
	 * Same shared-reference behaviour as createDate: if a caller passes in a Date and later
	 * mutates it, this field changes as well.
	 */
	public Date getYhmmUpdateTime() {
		return yhmmUpdateTime;
	}

	public void setYhmmUpdateTime(Date yhmmUpdateTime) {
		this.yhmmUpdateTime = yhmmUpdateTime;
	}

	public String getQzAccountid() {
		return qzAccountid;
	}

	public void setQzAccountid(String qzAccountid) {
		this.qzAccountid = qzAccountid;
	}

	public String getSfxytyrz() {
		return sfxytyrz;
	}

	public void setSfxytyrz(String sfxytyrz) {
		this.sfxytyrz = sfxytyrz;
	}

	public String getGh() {
		return gh;
	}

	public void setGh(String gh) {
		this.gh = gh;
	}

	public String getYsqyqx() {
		return ysqyqx;
	}

	public void setYsqyqx(String ysqyqx) {
		this.ysqyqx = ysqyqx;
	}

	public String getBz() {
		return bz;
	}

	public void setBz(String bz) {
		this.bz = bz;
	}

	public String getOnemapAccountid() {
		return onemapAccountid;
	}

	public void setOnemapAccountid(String onemapAccountid) {
		this.onemapAccountid = onemapAccountid;
	}

	/**
	 * Builds one line with the fields in declaration order, wrapping Strings in single quotes and
	 * leaving Integer and Date fields unquoted. Dates print through Date.toString in the JVM's
	 * default time zone. PageModel state is not included because super.toString() is never called.
	 */
	@Override
	public String toString() {
		// userPwd goes through a ternary: null prints as userPwd='null', while any non-null value,
		// even an empty string, prints as userPwd='******', so the output shows neither the
		// password's length nor whether it was blank.
		return "GxYyUserDTO{" +
                "userGuid='" + userGuid + '\'' +
                ", userName='" + userName + '\'' +
                ", userPwd='" + (userPwd == null ? null : "******") + '\'' +
                ", realName='" + realName + '\'' +
                ", jgDz='" + jgDz + '\'' +
                ", role=" + role +
                ", jgName='" + jgName + '\'' +
                ", lxDh='" + lxDh + '\'' +
                ", isValid=" + isValid +
                ", createDate=" + createDate +
                ", editDate=" + editDate +
                ", zjType='" + zjType + '\'' +
                ", userZjid='" + userZjid + '\'' +
                ", userPhone='" + userPhone + '\'' +
                ", userCode='" + userCode + '\'' +
                ", zfbUserid='" + zfbUserid + '\'' +
                ", onemapId='" + onemapId + '\'' +
                ", qydm='" + qydm + '\'' +
                ", validReason='" + validReason + '\'' +
                ", sfyz='" + sfyz + '\'' +
                ", yzfs='" + yzfs + '\'' +
                ", isCalogin='" + isCalogin + '\'' +
                ", email='" + email + '\'' +
                ", validCount=" + validCount +
                ", validStartdate='" + validStartdate + '\'' +
                ", validEnddate='" + validEnddate + '\'' +
                ", realNameTm='" + realNameTm + '\'' +
                ", lxDhTm='" + lxDhTm + '\'' +
                ", userZjidTm='" + userZjidTm + '\'' +
                ", emailTm='" + emailTm + '\'' +
                ", registerId='" + registerId + '\'' +
				", yyhmd='" + yyhmd + '\'' +
				", yyhmdUpdateUser='" + yyhmdUpdateUser + '\'' +
				", yyhmdUpdateTime=" + yyhmdUpdateTime +
				", sysIp='" + sysIp + '\'' +
                ", yhzhczzt='" + yhzhczzt + '\'' +
				", zcly='" + zcly + '\'' +
				", yhmmUpdateTime=" + yhmmUpdateTime +
				", qzAccountid='" + qzAccountid + '\'' +
				", sfxytyrz='" + sfxytyrz + '\'' +
				", gh='" + gh + '\'' +
				", ysqyqx='" + ysqyqx + '\'' +
				", bz='" + bz + '\'' +
				", onemapAccountid='" + onemapAccountid + '\'' +
                '}';
	}
}
