/*
 * Carries ddly, code, url and ddbh as strings. Because the class writes its own constructors,
 * Lombok @Data adds none.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.ddfw;

import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.ddfw.yl.YlScddJsBO;
import java.io.Serializable;
import lombok.Data;

@Data
public class ScddReturnBO implements Serializable {

    private String ddly;
    private String code;
    private String url;
    private String ddbh;

    public ScddReturnBO() {
    }

    public ScddReturnBO(YlScddJsBO arg0) {
    }

}
