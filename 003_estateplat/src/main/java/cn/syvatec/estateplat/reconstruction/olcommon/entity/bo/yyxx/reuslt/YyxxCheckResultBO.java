/*
 * Pairs code and msg, built empty, with code only, or with code then msg.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.yyxx.reuslt;

import java.io.Serializable;
import lombok.Data;

@Data
public class YyxxCheckResultBO implements Serializable {

    private String msg;
    private String code;

    public YyxxCheckResultBO() {
    }

    public YyxxCheckResultBO(String arg0) {
        this.code = arg0;
    }

    public YyxxCheckResultBO(String arg0, String arg1) {
        this.code = arg0;
        this.msg = arg1;
    }

}
