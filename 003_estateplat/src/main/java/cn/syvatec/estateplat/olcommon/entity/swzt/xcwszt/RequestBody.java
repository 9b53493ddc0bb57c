/*
 * Carries the single String fwuuid, the body of Request, via Lombok @Data.
 */
package cn.syvatec.estateplat.olcommon.entity.swzt.xcwszt;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestBody implements Serializable {

    private String fwuuid;

}
