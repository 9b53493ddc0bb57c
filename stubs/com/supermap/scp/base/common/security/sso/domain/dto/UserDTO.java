package com.supermap.scp.base.common.security.sso.domain.dto;

/**
 * Stand-in for the SuperMap SCP platform's user (not on Maven Central): the members its callers read.
 */
public class UserDTO {

    private String username;

    private String alias;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }
}
