/*
 * Fixed error entries for failures while obtaining the current logged-in user or that user's
 * details, each exposing a code and message through the IError getCode and getMsg methods.
 */
package cn.syvatec.estateplat.supervise.core.enums.user;

import cn.syvatec.estateplat.supervise.core.exception.IError;

public enum UserErrorEnum implements IError {

    /**
     * Codes run from 301801 to 301806 in declaration order, with no repeats.
     */
    USER_GETCURRENTUSER_FAIL("301801", "获取当前登录用户信息失败"),
    USER_GETCURRENTUSER_NULL("301802", "未获取大云当前登录用户信息"),
    USER_USERALIAS_NULL("301803", "当前登录用户无用户名称"),
    USER_USERNAME_NULL("301804", "当前登录用户无用户登录名"),
    USER_GETUSERDETAIL_FAIL("301805", "根据用户ID获取用户详情失败"),
    USER_GETUSERDETAILBYUSERNAME_FAIL("301806", "根据用户登录名获取用户详情失败");

    private String code;
    private String msg;

    UserErrorEnum(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public String getMsg() {
        return msg;
    }
}
