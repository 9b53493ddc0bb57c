package cn.syvatec.config.entity;

/**
 * Stand-in for the maker's platform configuration entity cn.syvatec.config.entity.PfUser: a platform user
 * (table pf_user): its id, name, number, login name and password (MD5) and whether it is valid (1/0).
 */
public class PfUser {

    private String userId;
    private String userName;
    private String userNo;
    private String loginName;
    private String loginPassword;
    private Integer isValid;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getLoginPassword() {
        return loginPassword;
    }

    public void setLoginPassword(String loginPassword) {
        this.loginPassword = loginPassword;
    }

    public Integer getIsValid() {
        return isValid;
    }

    public void setIsValid(Integer isValid) {
        this.isValid = isValid;
    }
}
