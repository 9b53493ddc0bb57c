/*
 * Carries code, url and ddbh strings, the same names ScddReturnBO holds, but without its ddly.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.ddfw.jsyh;

import java.io.Serializable;
import lombok.Data;

@Data
public class JsyhScddJsBO implements Serializable {

    private String code;
    private String url;
    private String ddbh;

}
