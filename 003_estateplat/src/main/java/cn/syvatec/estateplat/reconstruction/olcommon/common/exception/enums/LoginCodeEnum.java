/*
 * Pairs login result codes, 100000 to 100008, with Chinese messages, and offers static lookups
 * from message to code and from code to message.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.common.exception.enums;

import com.icbc.api.internal.apache.http.annotation.Contract;

@Contract
public enum LoginCodeEnum {

    LOGIN_SUCCESS("100000", "登录成功"),
    LOGIN_FAILED("100001", "登录失败"),
    NEED_LOGIN_AGAIN("100002", "需要用户重新登录"),
    GET_TOKEN_FAILED("100003", "获取token失败"),
    CHECK_PASSWORD_FAILED("100004", "校验密码失败"),
    PASSWORD_MISTAKE_REPEATEDLY("100005", "密码输入错误过多"),
    PASSWORD_OVERDUE("100006", "密码过期"),
    VERIFIVATION_CODE_ERROE("100007", "验证码错误"),
    LOGIN_FAST_FAILED("100008", "快捷登录失败");
    private String code;
    private String message;

    LoginCodeEnum(String code, String message) {
        this.code = code;
        this.message = message;
    }
    /**
     * Runs a linear scan over values() in which the first constant whose message equals the
     * argument wins, so the text must match exactly, including punctuation and spacing; a miss or
     * a null argument gives null.
     */
    public static String getEnumCodeByMessage(String message){
        for (LoginCodeEnum codeEnum : values()) {
            if (codeEnum.getMessage().equals(message)) {
                return codeEnum.getCode();
            }
        }
        return null;
    }
    /**
     * For example, "100005" yields the PASSWORD_MISTAKE_REPEATEDLY message, and a code outside the
     * range, such as "100009", yields null.
     */
    public static String getEnumMessageByCode(String code){
        for (LoginCodeEnum codeEnum : values()) {
            if (codeEnum.getCode().equals(code)) {
                return codeEnum.getMessage();
            }
        }
        return null;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
