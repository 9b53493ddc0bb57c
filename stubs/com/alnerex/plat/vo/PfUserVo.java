package com.alnerex.plat.vo;

/**
 * Stand-in for the maker's platform value com.alnerex.plat.vo.PfUserVo: a user of the platform (table
 * pf_user).
 */
public class PfUserVo {

    private String userId;
    private String loginName;
    private String userName;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
