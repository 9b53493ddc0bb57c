/*
 * Holder of fifteen String values and one list of UserOcrCertifyPhoto objects, each with a getter
 * and setter. It declares no constructor, defaults or checks, so every field is null until a
 * caller sets it, and a half-filled instance is accepted as is.
 */
package cn.syvatec.estateplat.olcommon.entity;

import java.util.List;

public class RegisterAndOcrCertify {
    private String lxdh;    //联系电话
    private String realName;    //真实姓名
    private String userZjid;   //用户证件id
    private String yzm;   //验证码
    private String userPwd;   //用户密码
    /**
     * The setter stores the given list itself and the getter hands back that same list, so changes
     * made through either side are seen by the other.
     */
    private List<UserOcrCertifyPhoto> fjList;    //附件列表

    private String yzmlx;//验证码类型
    private String role;
    private String openid;
    private String passwordType;
    private String zjType;
    private String userName;
    private String zcly;
    /**
     * A String rather than a boolean, so readers compare text, and an unset value is null.
     */
    private String isNeedTb;
    /**
     * yxrq and sxrq are plain Strings with no parsing and no check between the two, so their form
     * is whatever the caller set.
     */
    private String yxrq;
    private String sxrq;

    public String getYxrq() {
        return yxrq;
    }

    public void setYxrq(String yxrq) {
        this.yxrq = yxrq;
    }

    public String getSxrq() {
        return sxrq;
    }

    public void setSxrq(String sxrq) {
        this.sxrq = sxrq;
    }

    public String getIsNeedTb() {
        return isNeedTb;
    }

    public void setIsNeedTb(String isNeedTb) {
        this.isNeedTb = isNeedTb;
    }

    public String getZcly() {
        return zcly;
    }

    public void setZcly(String zcly) {
        this.zcly = zcly;
    }

    public String getZjType() {
        return zjType;
    }

    public void setZjType(String zjType) {
        this.zjType = zjType;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPasswordType() {
        return passwordType;
    }

    public void setPasswordType(String passwordType) {
        this.passwordType = passwordType;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getYzmlx() {
        return yzmlx;
    }

    public void setYzmlx(String yzmlx) {
        this.yzmlx = yzmlx;
    }

    public String getLxdh() {
        return lxdh;
    }

    public void setLxdh(String lxdh) {
        this.lxdh = lxdh;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getUserZjid() {
        return userZjid;
    }

    public void setUserZjid(String userZjid) {
        this.userZjid = userZjid;
    }

    public String getYzm() {
        return yzm;
    }

    public void setYzm(String yzm) {
        this.yzm = yzm;
    }

    public String getUserPwd() {
        return userPwd;
    }

    public void setUserPwd(String userPwd) {
        this.userPwd = userPwd;
    }

    /**
     * Returns the stored list reference, or null if setFjList was never called.
     */
    public List<UserOcrCertifyPhoto> getFjList() {
        return fjList;
    }

    public void setFjList(List<UserOcrCertifyPhoto> fjList) {
        this.fjList = fjList;
    }


}
