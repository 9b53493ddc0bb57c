/*
 * Carries code, href, height and width, all as strings, so height and width must be parsed before
 * any arithmetic.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.Response.yzt;

import java.io.Serializable;
import lombok.Data;

@Data
public class YztDjtxxResponseEntity implements Serializable {

    private String code;
    private String href;
    private String height;
    private String width;

}
