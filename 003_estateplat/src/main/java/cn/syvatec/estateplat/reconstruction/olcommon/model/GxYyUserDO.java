/*
 * Holds one row of the gx_yy_user table as a mutable record. The javax.persistence annotations
 * name the table and mark userGuid as its key, and every other column is a private field reached
 * only through a plain getter and setter pair. No method here checks or converts a value, so
 * whatever a setter receives is exactly what the getters, toString, equals and hashCode later see.
 * toString prints every field but replaces a non-null userPwd with a fixed mask. equals and
 * hashCode both walk all 44 fields in the same order, so records are equal only when every column
 * matches, not just the key.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.model;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * The table name must match the database table exactly. No field carries a column annotation, so
 * renaming a field can change which column it maps to. Implementing Serializable lets Java
 * serialization write every non-transient field here, userPwd included.
 */
@Table(name = "gx_yy_user")
public class GxYyUserDO implements Serializable {


    /**
     * Fixed stream identifier for Java serialization. Keep this value when fields are added or
     * removed, because a different value makes previously serialized instances fail to deserialize
     * with InvalidClassException.
     */
    private static final long serialVersionUID = 1415700838829888408L;
    /**
     * userGuid is the only field marked as the key, yet equals and hashCode below do not rely on
     * it alone. Two objects with the same userGuid but any other differing field are unequal, so
     * compare getUserGuid() directly when matching records by key.
     */
    @Id
    private String userGuid;
    private String userName;
    /**
     * Stored as whatever string the setter was given, and the class does no hashing or encoding of
     * its own. toString masks it, but getUserPwd returns it unchanged, and equals and hashCode
     * both include it.
     */
    private String userPwd;
    private String realName;
    private String jgDz;
    /**
     * Boxed Integer, so it can be null, as can isValid and validCount. Unboxing a never-set value
     * into an int throws NullPointerException. equals compares these fields by value through
     * Integer.equals, not by reference.
     */
    private Integer role;
    private String jgName;
    /*联系人电话*/
    private String lxDh;
    /*用户是否有效*/
    private Integer isValid;
    /*创建时间*/
    private Date createDate;
    /*修改时间*/
    private Date editDate;
    /*证件类型*/
    private String zjType;
    /*用户证件号*/
    private String userZjid;
    /*用户手机号码*/
    private String userPhone;
    /*用户组织机构代码*/
    private String userCode;
    /*电子交易平台用户标识*/
    private String zfbUserid;
    /* 外网统一认证用户标识*/
    private String onemapId;
    /*单位的QYDM*/
    private String qydm;

    /**
     * From here to the end of the list the fields carry no description. This class applies no rule
     * to them, and nothing beyond the getters, toString, equals and hashCode reads or combines
     * them.
     */
    private String validReason;
    private String sfyz;
    private String yzfs;
    /**
     * Held as a String, not a boolean, so equals compares it as text and toString prints it in
     * quotes. Any string, including an empty one, is accepted by the setter.
     */
    private String isCalogin;
    private String email;
    /**
     * Boxed Integer like role, and it is printed unquoted in toString. Nothing here increments,
     * decrements or bounds it, so any number, negative ones included, is stored as given.
     */
    private Integer validCount;
    /**
     * Kept as a String rather than a Date, unlike createDate and editDate. toString quotes it and
     * equals compares the text, so two values written in different formats never match even when
     * they name the same moment. The same holds for validEnddate.
     */
    private String validStartdate;
    private String validEnddate;
    /**
     * realNameTm, lxDhTm, userZjidTm and emailTm are independent fields. No code here derives them
     * from realName, lxDh, userZjid or email, or keeps them in step, so each pair must be set
     * separately.
     */
    private String realNameTm;
    private String lxDhTm;
    private String userZjidTm;
    private String emailTm;
    private String registerId;
    /**
     * yyhmd, yyhmdUpdateUser and yyhmdUpdateTime are separate fields. Calling setYyhmd does not
     * fill in the other two.
     */
    private String yyhmd;
    private String yyhmdUpdateUser;
    /**
     * Date fields such as this one are mutable objects held by reference. The getter returns the
     * same instance and the setter stores the given one, so changing that Date afterward also
     * changes this record, its equals result and its hashCode.
     */
    private Date yyhmdUpdateTime;
    private String sysIp;
    private String yhzhczzt;
    private String zcly;
    private Date yhmmUpdateTime;
    private String qzAccountid;
    /*是否需要进行统一认证*/
    private String sfxytyrz;
    private String gh;
    /*用户功能权限*/
    private String ysqyqx;
    private String bz;
    private String onemapAccountid;

    /**
     * Builds one line listing all fields in declaration order. String fields appear inside single
     * quotes, so a null String prints as 'null' and cannot be told apart from the literal text
     * null. Integer and Date fields print without quotes, with Date using its own toString. Only
     * userPwd is masked; userZjid, userPhone, email and every other field print as stored.
     * Example: userName "ab", role 2 and userPwd "x" print as userName='ab', userPwd='******' and
     * later role=2.
     */
    public String toString() {
        // The ternary yields null rather than a mask when no password is stored, and concatenation
        // turns that null into the text null, giving userPwd='null'. A non-null password of any
        // length, even an empty one, becomes exactly six asterisks.
        return "GxYyUserDO{userGuid=\'" + this.userGuid + '\'' + ", userName=\'" + this.userName + '\'' + ", userPwd=\'" + (this.userPwd == null ? null : "******") + '\'' + ", realName=\'" + this.realName + '\'' + ", jgDz=\'" + this.jgDz + '\'' + ", role=" + this.role + ", jgName=\'" + this.jgName + '\'' + ", lxDh=\'" + this.lxDh + '\'' + ", isValid=" + this.isValid + ", createDate=" + this.createDate + ", editDate=" + this.editDate + ", zjType=\'" + this.zjType + '\'' + ", userZjid=\'" + this.userZjid + '\'' + ", userPhone=\'" + this.userPhone + '\'' + ", userCode=\'" + this.userCode + '\'' + ", zfbUserid=\'" + this.zfbUserid + '\'' + ", onemapId=\'" + this.onemapId + '\'' + ", qydm=\'" + this.qydm + '\'' + ", validReason=\'" + this.validReason + '\'' + ", sfyz=\'" + this.sfyz + '\'' + ", yzfs=\'" + this.yzfs + '\'' + ", isCalogin=\'" + this.isCalogin + '\'' + ", email=\'" + this.email + '\'' + ", validCount=" + this.validCount + ", validStartdate=\'" + this.validStartdate + '\'' + ", validEnddate=\'" + this.validEnddate + '\'' + ", realNameTm=\'" + this.realNameTm + '\'' + ", lxDhTm=\'" + this.lxDhTm + '\'' + ", userZjidTm=\'" + this.userZjidTm + '\'' + ", emailTm=\'" + this.emailTm + '\'' + ", registerId=\'" + this.registerId + '\'' + ", yyhmd=\'" + this.yyhmd + '\'' + ", yyhmdUpdateUser=\'" + this.yyhmdUpdateUser + '\'' + ", yyhmdUpdateTime=" + this.yyhmdUpdateTime + ", sysIp=\'" + this.sysIp + '\'' + ", yhzhczzt=\'" + this.yhzhczzt + '\'' + ", zcly=\'" + this.zcly + '\'' + ", yhmmUpdateTime=" + this.yhmmUpdateTime + ", qzAccountid=\'" + this.qzAccountid + '\'' + ", sfxytyrz=\'" + this.sfxytyrz + '\'' + ", gh=\'" + this.gh + '\'' + ", ysqyqx=\'" + this.ysqyqx + '\'' + ", bz=\'" + this.bz + '\'' + ", onemapAccountid=\'" + this.onemapAccountid + '\'' + '}';
    }

    /**
     * Each getter returns the field itself with no copy, default or null check, so any of them may
     * return null for a record whose column was never set.
     */
    public String getUserGuid() {
        return this.userGuid;
    }

    public String getUserName() {
        return this.userName;
    }

    /**
     * Returns the raw stored password, unlike toString, so output built from this value carries no
     * mask.
     */
    public String getUserPwd() {
        return this.userPwd;
    }

    public String getRealName() {
        return this.realName;
    }

    public String getJgDz() {
        return this.jgDz;
    }

    public Integer getRole() {
        return this.role;
    }

    public String getJgName() {
        return this.jgName;
    }

    public String getLxDh() {
        return this.lxDh;
    }

    /**
     * May return null. A check such as getIsValid() == 1 unboxes the value and throws
     * NullPointerException when the field was never set; Integer.valueOf(1).equals(getIsValid())
     * returns false instead.
     */
    public Integer getIsValid() {
        return this.isValid;
    }

    /**
     * Returns the stored Date reference itself. Calling setTime on it changes this record and its
     * hashCode without any setter call.
     */
    public Date getCreateDate() {
        return this.createDate;
    }

    public Date getEditDate() {
        return this.editDate;
    }

    public String getZjType() {
        return this.zjType;
    }

    public String getUserZjid() {
        return this.userZjid;
    }

    public String getUserPhone() {
        return this.userPhone;
    }

    public String getUserCode() {
        return this.userCode;
    }

    public String getZfbUserid() {
        return this.zfbUserid;
    }

    public String getOnemapId() {
        return this.onemapId;
    }

    public String getQydm() {
        return this.qydm;
    }

    public String getValidReason() {
        return this.validReason;
    }

    public String getSfyz() {
        return this.sfyz;
    }

    public String getYzfs() {
        return this.yzfs;
    }

    public String getIsCalogin() {
        return this.isCalogin;
    }

    public String getEmail() {
        return this.email;
    }

    /**
     * Returns the boxed count, or null when unset. No getter supplies a default of zero.
     */
    public Integer getValidCount() {
        return this.validCount;
    }

    /**
     * Returns the stored text unparsed. Callers that need a time must parse it themselves, and
     * that parsing fails on any format they do not expect.
     */
    public String getValidStartdate() {
        return this.validStartdate;
    }

    public String getValidEnddate() {
        return this.validEnddate;
    }

    public String getRealNameTm() {
        return this.realNameTm;
    }

    public String getLxDhTm() {
        return this.lxDhTm;
    }

    public String getUserZjidTm() {
        return this.userZjidTm;
    }

    public String getEmailTm() {
        return this.emailTm;
    }

    public String getRegisterId() {
        return this.registerId;
    }

    public String getYyhmd() {
        return this.yyhmd;
    }

    public String getYyhmdUpdateUser() {
        return this.yyhmdUpdateUser;
    }

    public Date getYyhmdUpdateTime() {
        return this.yyhmdUpdateTime;
    }

    public String getSysIp() {
        return this.sysIp;
    }

    public String getYhzhczzt() {
        return this.yhzhczzt;
    }

    public String getZcly() {
        return this.zcly;
    }

    public Date getYhmmUpdateTime() {
        return this.yhmmUpdateTime;
    }

    public String getQzAccountid() {
        return this.qzAccountid;
    }

    public String getSfxytyrz() {
        return this.sfxytyrz;
    }

    public String getGh() {
        return this.gh;
    }

    public String getYsqyqx() {
        return this.ysqyqx;
    }

    public String getBz() {
        return this.bz;
    }

    public String getOnemapAccountid() {
        return this.onemapAccountid;
    }

    /**
     * Each setter assigns its argument with no validation, trimming or null check and touches no
     * other field. Because equals and hashCode read every field, calling any setter on a record
     * held in a HashSet, or used as a HashMap key, leaves it filed under its old hash, so lookups
     * then miss it.
     */
    public void setUserGuid(String userGuid) {
        this.userGuid = userGuid;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Stores the given string as is. Passing null makes toString print userPwd='null' instead of
     * the mask.
     */
    public void setUserPwd(String userPwd) {
        this.userPwd = userPwd;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setJgDz(String jgDz) {
        this.jgDz = jgDz;
    }

    public void setRole(Integer role) {
        this.role = role;
    }

    public void setJgName(String jgName) {
        this.jgName = jgName;
    }

    public void setLxDh(String lxDh) {
        this.lxDh = lxDh;
    }

    /**
     * Accepts any Integer, including null. No range of allowed values is enforced here.
     */
    public void setIsValid(Integer isValid) {
        this.isValid = isValid;
    }

    /**
     * Stores the caller's Date object, not a copy. Later changes the caller makes to that object
     * show up in this record.
     */
    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    /**
     * Setting other fields does not refresh editDate; it changes only through this setter or
     * through the Date object it holds.
     */
    public void setEditDate(Date editDate) {
        this.editDate = editDate;
    }

    public void setZjType(String zjType) {
        this.zjType = zjType;
    }

    public void setUserZjid(String userZjid) {
        this.userZjid = userZjid;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public void setZfbUserid(String zfbUserid) {
        this.zfbUserid = zfbUserid;
    }

    public void setOnemapId(String onemapId) {
        this.onemapId = onemapId;
    }

    public void setQydm(String qydm) {
        this.qydm = qydm;
    }

    public void setValidReason(String validReason) {
        this.validReason = validReason;
    }

    public void setSfyz(String sfyz) {
        this.sfyz = sfyz;
    }

    public void setYzfs(String yzfs) {
        this.yzfs = yzfs;
    }

    public void setIsCalogin(String isCalogin) {
        this.isCalogin = isCalogin;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * No bound is applied, so negative or very large counts are kept as given.
     */
    public void setValidCount(Integer validCount) {
        this.validCount = validCount;
    }

    public void setValidStartdate(String validStartdate) {
        this.validStartdate = validStartdate;
    }

    public void setValidEnddate(String validEnddate) {
        this.validEnddate = validEnddate;
    }

    public void setRealNameTm(String realNameTm) {
        this.realNameTm = realNameTm;
    }

    public void setLxDhTm(String lxDhTm) {
        this.lxDhTm = lxDhTm;
    }

    public void setUserZjidTm(String userZjidTm) {
        this.userZjidTm = userZjidTm;
    }

    public void setEmailTm(String emailTm) {
        this.emailTm = emailTm;
    }

    public void setRegisterId(String registerId) {
        this.registerId = registerId;
    }

    public void setYyhmd(String yyhmd) {
        this.yyhmd = yyhmd;
    }

    public void setYyhmdUpdateUser(String yyhmdUpdateUser) {
        this.yyhmdUpdateUser = yyhmdUpdateUser;
    }

    /**
     * Stores only this time. Setting yyhmd or yyhmdUpdateUser does not stamp it.
     */
    public void setYyhmdUpdateTime(Date yyhmdUpdateTime) {
        this.yyhmdUpdateTime = yyhmdUpdateTime;
    }

    public void setSysIp(String sysIp) {
        this.sysIp = sysIp;
    }

    public void setYhzhczzt(String yhzhczzt) {
        this.yhzhczzt = yhzhczzt;
    }

    public void setZcly(String zcly) {
        this.zcly = zcly;
    }

    public void setYhmmUpdateTime(Date yhmmUpdateTime) {
        this.yhmmUpdateTime = yhmmUpdateTime;
    }

    public void setQzAccountid(String qzAccountid) {
        this.qzAccountid = qzAccountid;
    }

    public void setSfxytyrz(String sfxytyrz) {
        this.sfxytyrz = sfxytyrz;
    }

    public void setGh(String gh) {
        this.gh = gh;
    }

    public void setYsqyqx(String ysqyqx) {
        this.ysqyqx = ysqyqx;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    /**
     * Last setter in declaration order. Each setter pairs with the getter of the same field and
     * with one step in equals and hashCode.
     */
    public void setOnemapAccountid(String onemapAccountid) {
        this.onemapAccountid = onemapAccountid;
    }

    /**
     * Returns true only when the other object is a GxYyUserDO that accepts this class through
     * canEqual and every one of the 44 fields matches, compared in declaration order. The first
     * mismatch returns false at once, so later fields are not read. A null field equals only null.
     * Because userGuid is just one of the fields, two loaded copies of the same row stop being
     * equal once either copy has any field changed.
     */
    public boolean equals(Object o) {
        // Identity shortcut: an object equals itself without any field being read. This also keeps
        // a record equal to itself when all its fields are null.
        if (o == this) {
            return true;
        } else if (!(o instanceof GxYyUserDO)) {
            return false;
        } else {
            GxYyUserDO other = (GxYyUserDO)o;
            // Asks the other object, not this one, whether it accepts this class. If a subclass
            // overrides canEqual to require its own type, comparison fails in both directions:
            // base.equals(sub) and sub.equals(base) both return false, which keeps equals
            // symmetric.
            if (!other.canEqual(this)) {
                return false;
            } else {
                // Every field uses the same null-safe pattern. When this side is null the other
                // side must also be null; otherwise the value's own equals decides, and that
                // returns false when the other side is null.
                Object this$userGuid = this.getUserGuid();
                Object other$userGuid = other.getUserGuid();
                if (this$userGuid == null) {
                    if (other$userGuid != null) {
                        return false;
                    }
                } else if (!this$userGuid.equals(other$userGuid)) {
                    return false;
                }

                Object this$userName = this.getUserName();
                Object other$userName = other.getUserName();
                if (this$userName == null) {
                    if (other$userName != null) {
                        return false;
                    }
                } else if (!this$userName.equals(other$userName)) {
                    return false;
                }

                // The stored password takes part in equality, so two records that differ only in
                // userPwd are unequal.
                Object this$userPwd = this.getUserPwd();
                Object other$userPwd = other.getUserPwd();
                if (this$userPwd == null) {
                    if (other$userPwd != null) {
                        return false;
                    }
                } else if (!this$userPwd.equals(other$userPwd)) {
                    return false;
                }

                Object this$realName = this.getRealName();
                Object other$realName = other.getRealName();
                if (this$realName == null) {
                    if (other$realName != null) {
                        return false;
                    }
                } else if (!this$realName.equals(other$realName)) {
                    return false;
                }

                Object this$jgDz = this.getJgDz();
                Object other$jgDz = other.getJgDz();
                if (this$jgDz == null) {
                    if (other$jgDz != null) {
                        return false;
                    }
                } else if (!this$jgDz.equals(other$jgDz)) {
                    return false;
                }

                // Integer.equals compares numeric values, so two separately boxed 1000 values
                // match even though == on them can be false.
                Object this$role = this.getRole();
                Object other$role = other.getRole();
                if (this$role == null) {
                    if (other$role != null) {
                        return false;
                    }
                } else if (!this$role.equals(other$role)) {
                    return false;
                }

                Object this$jgName = this.getJgName();
                Object other$jgName = other.getJgName();
                if (this$jgName == null) {
                    if (other$jgName != null) {
                        return false;
                    }
                } else if (!this$jgName.equals(other$jgName)) {
                    return false;
                }

                Object this$lxDh = this.getLxDh();
                Object other$lxDh = other.getLxDh();
                if (this$lxDh == null) {
                    if (other$lxDh != null) {
                        return false;
                    }
                } else if (!this$lxDh.equals(other$lxDh)) {
                    return false;
                }

                Object this$isValid = this.getIsValid();
                Object other$isValid = other.getIsValid();
                if (this$isValid == null) {
                    if (other$isValid != null) {
                        return false;
                    }
                } else if (!this$isValid.equals(other$isValid)) {
                    return false;
                }

                // Date.equals compares millisecond times. Two Date objects for the same instant
                // match, while two that are one millisecond apart do not.
                Object this$createDate = this.getCreateDate();
                Object other$createDate = other.getCreateDate();
                if (this$createDate == null) {
                    if (other$createDate != null) {
                        return false;
                    }
                } else if (!this$createDate.equals(other$createDate)) {
                    return false;
                }

                Object this$editDate = this.getEditDate();
                Object other$editDate = other.getEditDate();
                if (this$editDate == null) {
                    if (other$editDate != null) {
                        return false;
                    }
                } else if (!this$editDate.equals(other$editDate)) {
                    return false;
                }

                Object this$zjType = this.getZjType();
                Object other$zjType = other.getZjType();
                if (this$zjType == null) {
                    if (other$zjType != null) {
                        return false;
                    }
                } else if (!this$zjType.equals(other$zjType)) {
                    return false;
                }

                Object this$userZjid = this.getUserZjid();
                Object other$userZjid = other.getUserZjid();
                if (this$userZjid == null) {
                    if (other$userZjid != null) {
                        return false;
                    }
                } else if (!this$userZjid.equals(other$userZjid)) {
                    return false;
                }

                Object this$userPhone = this.getUserPhone();
                Object other$userPhone = other.getUserPhone();
                if (this$userPhone == null) {
                    if (other$userPhone != null) {
                        return false;
                    }
                } else if (!this$userPhone.equals(other$userPhone)) {
                    return false;
                }

                Object this$userCode = this.getUserCode();
                Object other$userCode = other.getUserCode();
                if (this$userCode == null) {
                    if (other$userCode != null) {
                        return false;
                    }
                } else if (!this$userCode.equals(other$userCode)) {
                    return false;
                }

                Object this$zfbUserid = this.getZfbUserid();
                Object other$zfbUserid = other.getZfbUserid();
                if (this$zfbUserid == null) {
                    if (other$zfbUserid != null) {
                        return false;
                    }
                } else if (!this$zfbUserid.equals(other$zfbUserid)) {
                    return false;
                }

                Object this$onemapId = this.getOnemapId();
                Object other$onemapId = other.getOnemapId();
                if (this$onemapId == null) {
                    if (other$onemapId != null) {
                        return false;
                    }
                } else if (!this$onemapId.equals(other$onemapId)) {
                    return false;
                }

                Object this$qydm = this.getQydm();
                Object other$qydm = other.getQydm();
                if (this$qydm == null) {
                    if (other$qydm != null) {
                        return false;
                    }
                } else if (!this$qydm.equals(other$qydm)) {
                    return false;
                }

                Object this$validReason = this.getValidReason();
                Object other$validReason = other.getValidReason();
                if (this$validReason == null) {
                    if (other$validReason != null) {
                        return false;
                    }
                } else if (!this$validReason.equals(other$validReason)) {
                    return false;
                }

                Object this$sfyz = this.getSfyz();
                Object other$sfyz = other.getSfyz();
                if (this$sfyz == null) {
                    if (other$sfyz != null) {
                        return false;
                    }
                } else if (!this$sfyz.equals(other$sfyz)) {
                    return false;
                }

                Object this$yzfs = this.getYzfs();
                Object other$yzfs = other.getYzfs();
                if (this$yzfs == null) {
                    if (other$yzfs != null) {
                        return false;
                    }
                } else if (!this$yzfs.equals(other$yzfs)) {
                    return false;
                }

                Object this$isCalogin = this.getIsCalogin();
                Object other$isCalogin = other.getIsCalogin();
                if (this$isCalogin == null) {
                    if (other$isCalogin != null) {
                        return false;
                    }
                } else if (!this$isCalogin.equals(other$isCalogin)) {
                    return false;
                }

                Object this$email = this.getEmail();
                Object other$email = other.getEmail();
                if (this$email == null) {
                    if (other$email != null) {
                        return false;
                    }
                } else if (!this$email.equals(other$email)) {
                    return false;
                }

                Object this$validCount = this.getValidCount();
                Object other$validCount = other.getValidCount();
                if (this$validCount == null) {
                    if (other$validCount != null) {
                        return false;
                    }
                } else if (!this$validCount.equals(other$validCount)) {
                    return false;
                }

                // Compared as text with String.equals, which is exact and case-sensitive, so "A"
                // and "a" differ, and so do values that differ only by a trailing space.
                Object this$validStartdate = this.getValidStartdate();
                Object other$validStartdate = other.getValidStartdate();
                if (this$validStartdate == null) {
                    if (other$validStartdate != null) {
                        return false;
                    }
                } else if (!this$validStartdate.equals(other$validStartdate)) {
                    return false;
                }

                Object this$validEnddate = this.getValidEnddate();
                Object other$validEnddate = other.getValidEnddate();
                if (this$validEnddate == null) {
                    if (other$validEnddate != null) {
                        return false;
                    }
                } else if (!this$validEnddate.equals(other$validEnddate)) {
                    return false;
                }

                Object this$realNameTm = this.getRealNameTm();
                Object other$realNameTm = other.getRealNameTm();
                if (this$realNameTm == null) {
                    if (other$realNameTm != null) {
                        return false;
                    }
                } else if (!this$realNameTm.equals(other$realNameTm)) {
                    return false;
                }

                Object this$lxDhTm = this.getLxDhTm();
                Object other$lxDhTm = other.getLxDhTm();
                if (this$lxDhTm == null) {
                    if (other$lxDhTm != null) {
                        return false;
                    }
                } else if (!this$lxDhTm.equals(other$lxDhTm)) {
                    return false;
                }

                Object this$userZjidTm = this.getUserZjidTm();
                Object other$userZjidTm = other.getUserZjidTm();
                if (this$userZjidTm == null) {
                    if (other$userZjidTm != null) {
                        return false;
                    }
                } else if (!this$userZjidTm.equals(other$userZjidTm)) {
                    return false;
                }

                Object this$emailTm = this.getEmailTm();
                Object other$emailTm = other.getEmailTm();
                if (this$emailTm == null) {
                    if (other$emailTm != null) {
                        return false;
                    }
                } else if (!this$emailTm.equals(other$emailTm)) {
                    return false;
                }

                Object this$registerId = this.getRegisterId();
                Object other$registerId = other.getRegisterId();
                if (this$registerId == null) {
                    if (other$registerId != null) {
                        return false;
                    }
                } else if (!this$registerId.equals(other$registerId)) {
                    return false;
                }

                Object this$yyhmd = this.getYyhmd();
                Object other$yyhmd = other.getYyhmd();
                if (this$yyhmd == null) {
                    if (other$yyhmd != null) {
                        return false;
                    }
                } else if (!this$yyhmd.equals(other$yyhmd)) {
                    return false;
                }

                Object this$yyhmdUpdateUser = this.getYyhmdUpdateUser();
                Object other$yyhmdUpdateUser = other.getYyhmdUpdateUser();
                if (this$yyhmdUpdateUser == null) {
                    if (other$yyhmdUpdateUser != null) {
                        return false;
                    }
                } else if (!this$yyhmdUpdateUser.equals(other$yyhmdUpdateUser)) {
                    return false;
                }

                Object this$yyhmdUpdateTime = this.getYyhmdUpdateTime();
                Object other$yyhmdUpdateTime = other.getYyhmdUpdateTime();
                if (this$yyhmdUpdateTime == null) {
                    if (other$yyhmdUpdateTime != null) {
                        return false;
                    }
                } else if (!this$yyhmdUpdateTime.equals(other$yyhmdUpdateTime)) {
                    return false;
                }

                Object this$sysIp = this.getSysIp();
                Object other$sysIp = other.getSysIp();
                if (this$sysIp == null) {
                    if (other$sysIp != null) {
                        return false;
                    }
                } else if (!this$sysIp.equals(other$sysIp)) {
                    return false;
                }

                Object this$yhzhczzt = this.getYhzhczzt();
                Object other$yhzhczzt = other.getYhzhczzt();
                if (this$yhzhczzt == null) {
                    if (other$yhzhczzt != null) {
                        return false;
                    }
                } else if (!this$yhzhczzt.equals(other$yhzhczzt)) {
                    return false;
                }

                Object this$zcly = this.getZcly();
                Object other$zcly = other.getZcly();
                if (this$zcly == null) {
                    if (other$zcly != null) {
                        return false;
                    }
                } else if (!this$zcly.equals(other$zcly)) {
                    return false;
                }

                Object this$yhmmUpdateTime = this.getYhmmUpdateTime();
                Object other$yhmmUpdateTime = other.getYhmmUpdateTime();
                if (this$yhmmUpdateTime == null) {
                    if (other$yhmmUpdateTime != null) {
                        return false;
                    }
                } else if (!this$yhmmUpdateTime.equals(other$yhmmUpdateTime)) {
                    return false;
                }

                Object this$qzAccountid = this.getQzAccountid();
                Object other$qzAccountid = other.getQzAccountid();
                if (this$qzAccountid == null) {
                    if (other$qzAccountid != null) {
                        return false;
                    }
                } else if (!this$qzAccountid.equals(other$qzAccountid)) {
                    return false;
                }

                Object this$sfxytyrz = this.getSfxytyrz();
                Object other$sfxytyrz = other.getSfxytyrz();
                if (this$sfxytyrz == null) {
                    if (other$sfxytyrz != null) {
                        return false;
                    }
                } else if (!this$sfxytyrz.equals(other$sfxytyrz)) {
                    return false;
                }

                Object this$gh = this.getGh();
                Object other$gh = other.getGh();
                if (this$gh == null) {
                    if (other$gh != null) {
                        return false;
                    }
                } else if (!this$gh.equals(other$gh)) {
                    return false;
                }

                Object this$ysqyqx = this.getYsqyqx();
                Object other$ysqyqx = other.getYsqyqx();
                if (this$ysqyqx == null) {
                    if (other$ysqyqx != null) {
                        return false;
                    }
                } else if (!this$ysqyqx.equals(other$ysqyqx)) {
                    return false;
                }

                Object this$bz = this.getBz();
                Object other$bz = other.getBz();
                if (this$bz == null) {
                    if (other$bz != null) {
                        return false;
                    }
                } else if (!this$bz.equals(other$bz)) {
                    return false;
                }

                // Last comparison, and the order of the checks matches the field list and
                // hashCode. A field added to hashCode but not here would let equal records hash
                // differently. A field added here but not to hashCode only makes the hash less
                // selective.
                Object this$onemapAccountid = this.getOnemapAccountid();
                Object other$onemapAccountid = other.getOnemapAccountid();
                if (this$onemapAccountid == null) {
                    if (other$onemapAccountid != null) {
                        return false;
                    }
                } else if (!this$onemapAccountid.equals(other$onemapAccountid)) {
                    return false;
                }

                // Reached only after all 44 fields matched.
                return true;
            }
        }
    }

    /**
     * Returns true for any GxYyUserDO or subclass instance. Left as is, a subclass instance with
     * the same 44 field values equals a base instance. A subclass that overrides this to accept
     * only its own type stops that match.
     */
    protected boolean canEqual(Object other) {
        return other instanceof GxYyUserDO;
    }

    /**
     * Combines the same 44 fields as equals, in the same order, so equal records always get equal
     * hashes. Each step multiplies the running result by 59 and adds the field's hash, or adds 43
     * when the field is null. Order matters: swapping the values held in userName and realName
     * usually changes the result.
     */
    public int hashCode() {
        int PRIME = 59;
        // Worked example with every field null: after userGuid the result is 1*59+43 = 102, and
        // after userName it is 102*59+43 = 6061. The same step then repeats through all 44 fields.
        int result = 1;
        Object $userGuid = this.getUserGuid();
        // With userGuid "a", whose String hash is 97, this first step gives 1*59+97 = 156 instead
        // of the 102 produced by a null userGuid.
        result = result * 59 + ($userGuid == null ? 43 : $userGuid.hashCode());
        Object $userName = this.getUserName();
        result = result * 59 + ($userName == null ? 43 : $userName.hashCode());
        Object $userPwd = this.getUserPwd();
        result = result * 59 + ($userPwd == null ? 43 : $userPwd.hashCode());
        Object $realName = this.getRealName();
        result = result * 59 + ($realName == null ? 43 : $realName.hashCode());
        Object $jgDz = this.getJgDz();
        result = result * 59 + ($jgDz == null ? 43 : $jgDz.hashCode());
        Object $role = this.getRole();
        // Integer.hashCode is the value itself, so a role of 43 contributes the same 43 as a null
        // role. The two hashes then coincide, while equals still tells the records apart.
        result = result * 59 + ($role == null ? 43 : $role.hashCode());
        Object $jgName = this.getJgName();
        result = result * 59 + ($jgName == null ? 43 : $jgName.hashCode());
        Object $lxDh = this.getLxDh();
        result = result * 59 + ($lxDh == null ? 43 : $lxDh.hashCode());
        Object $isValid = this.getIsValid();
        result = result * 59 + ($isValid == null ? 43 : $isValid.hashCode());
        Object $createDate = this.getCreateDate();
        // Date.hashCode is computed from the millisecond time, so the same instant hashes the same
        // whichever Date object holds it.
        result = result * 59 + ($createDate == null ? 43 : $createDate.hashCode());
        Object $editDate = this.getEditDate();
        result = result * 59 + ($editDate == null ? 43 : $editDate.hashCode());
        Object $zjType = this.getZjType();
        result = result * 59 + ($zjType == null ? 43 : $zjType.hashCode());
        Object $userZjid = this.getUserZjid();
        result = result * 59 + ($userZjid == null ? 43 : $userZjid.hashCode());
        Object $userPhone = this.getUserPhone();
        result = result * 59 + ($userPhone == null ? 43 : $userPhone.hashCode());
        Object $userCode = this.getUserCode();
        result = result * 59 + ($userCode == null ? 43 : $userCode.hashCode());
        Object $zfbUserid = this.getZfbUserid();
        result = result * 59 + ($zfbUserid == null ? 43 : $zfbUserid.hashCode());
        Object $onemapId = this.getOnemapId();
        result = result * 59 + ($onemapId == null ? 43 : $onemapId.hashCode());
        Object $qydm = this.getQydm();
        result = result * 59 + ($qydm == null ? 43 : $qydm.hashCode());
        Object $validReason = this.getValidReason();
        result = result * 59 + ($validReason == null ? 43 : $validReason.hashCode());
        Object $sfyz = this.getSfyz();
        result = result * 59 + ($sfyz == null ? 43 : $sfyz.hashCode());
        Object $yzfs = this.getYzfs();
        result = result * 59 + ($yzfs == null ? 43 : $yzfs.hashCode());
        Object $isCalogin = this.getIsCalogin();
        result = result * 59 + ($isCalogin == null ? 43 : $isCalogin.hashCode());
        Object $email = this.getEmail();
        result = result * 59 + ($email == null ? 43 : $email.hashCode());
        Object $validCount = this.getValidCount();
        result = result * 59 + ($validCount == null ? 43 : $validCount.hashCode());
        Object $validStartdate = this.getValidStartdate();
        result = result * 59 + ($validStartdate == null ? 43 : $validStartdate.hashCode());
        Object $validEnddate = this.getValidEnddate();
        result = result * 59 + ($validEnddate == null ? 43 : $validEnddate.hashCode());
        Object $realNameTm = this.getRealNameTm();
        result = result * 59 + ($realNameTm == null ? 43 : $realNameTm.hashCode());
        Object $lxDhTm = this.getLxDhTm();
        result = result * 59 + ($lxDhTm == null ? 43 : $lxDhTm.hashCode());
        Object $userZjidTm = this.getUserZjidTm();
        result = result * 59 + ($userZjidTm == null ? 43 : $userZjidTm.hashCode());
        Object $emailTm = this.getEmailTm();
        result = result * 59 + ($emailTm == null ? 43 : $emailTm.hashCode());
        Object $registerId = this.getRegisterId();
        result = result * 59 + ($registerId == null ? 43 : $registerId.hashCode());
        Object $yyhmd = this.getYyhmd();
        result = result * 59 + ($yyhmd == null ? 43 : $yyhmd.hashCode());
        Object $yyhmdUpdateUser = this.getYyhmdUpdateUser();
        result = result * 59 + ($yyhmdUpdateUser == null ? 43 : $yyhmdUpdateUser.hashCode());
        Object $yyhmdUpdateTime = this.getYyhmdUpdateTime();
        result = result * 59 + ($yyhmdUpdateTime == null ? 43 : $yyhmdUpdateTime.hashCode());
        Object $sysIp = this.getSysIp();
        result = result * 59 + ($sysIp == null ? 43 : $sysIp.hashCode());
        Object $yhzhczzt = this.getYhzhczzt();
        result = result * 59 + ($yhzhczzt == null ? 43 : $yhzhczzt.hashCode());
        Object $zcly = this.getZcly();
        result = result * 59 + ($zcly == null ? 43 : $zcly.hashCode());
        Object $yhmmUpdateTime = this.getYhmmUpdateTime();
        result = result * 59 + ($yhmmUpdateTime == null ? 43 : $yhmmUpdateTime.hashCode());
        Object $qzAccountid = this.getQzAccountid();
        result = result * 59 + ($qzAccountid == null ? 43 : $qzAccountid.hashCode());
        Object $sfxytyrz = this.getSfxytyrz();
        result = result * 59 + ($sfxytyrz == null ? 43 : $sfxytyrz.hashCode());
        Object $gh = this.getGh();
        result = result * 59 + ($gh == null ? 43 : $gh.hashCode());
        Object $ysqyqx = this.getYsqyqx();
        result = result * 59 + ($ysqyqx == null ? 43 : $ysqyqx.hashCode());
        Object $bz = this.getBz();
        result = result * 59 + ($bz == null ? 43 : $bz.hashCode());
        Object $onemapAccountid = this.getOnemapAccountid();
        // int multiplication and addition wrap silently on overflow. With every field null the
        // value first wraps at the sixth step, role: 1,244,954,382 * 59 exceeds the int range. A
        // negative result is still a valid hash.
        result = result * 59 + ($onemapAccountid == null ? 43 : $onemapAccountid.hashCode());
        // Recomputed on every call, with nothing cached, so the value always reflects the current
        // field contents.
        return result;
    }

}
