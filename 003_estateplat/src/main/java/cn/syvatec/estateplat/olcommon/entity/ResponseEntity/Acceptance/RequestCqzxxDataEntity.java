/*
 * Eight String fields under Lombok @Data. Because isTx is a String and not a boolean, its
 * accessors are getIsTx and setIsTx.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestCqzxxDataEntity implements Serializable {

    private String gxrmc;
    private String cqzh;
    private String bdcdyh;
    private String gxrzjh;
    private String xmid;

    private String bdclx;
    private String isTx;
    private String roomid;
}
