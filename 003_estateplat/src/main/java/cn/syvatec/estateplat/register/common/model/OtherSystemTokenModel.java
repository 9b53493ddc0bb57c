/*
 * Holds a token answer as Strings; expires_in is text, so it must be parsed before any arithmetic.
 */
package cn.syvatec.estateplat.register.common.model;

import java.io.Serializable;
import lombok.Data;

@Data
public class OtherSystemTokenModel implements Serializable {

    private String expires_in;
    private String access_token;
    private String code;
    private String msg;

}
