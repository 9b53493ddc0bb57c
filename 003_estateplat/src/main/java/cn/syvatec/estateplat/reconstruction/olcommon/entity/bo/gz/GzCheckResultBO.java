/*
 * Carries code and msg strings. Because it declares its own constructors, Lombok @Data adds none,
 * but accessors, equals, hashCode and toString still come from Lombok.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.gz;

import java.io.Serializable;
import lombok.Data;

@Data
public class GzCheckResultBO implements Serializable {

    private String code;
    private String msg;

    public GzCheckResultBO() {
    }

    public GzCheckResultBO(String arg0, String arg1) {
    }

    public GzCheckResultBO(String arg0) {
    }

    public GzCheckResultBO(String arg0, Object arg1) {
    }

}
