/*
 * Two strings with Lombok accessors, where certId gives getCertId and setCertId.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestZsxxDataEntity implements Serializable {

    private String cqzh;
    private String certId;
}
