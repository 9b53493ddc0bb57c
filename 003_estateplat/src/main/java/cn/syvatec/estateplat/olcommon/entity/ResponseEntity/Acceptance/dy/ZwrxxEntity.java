/*
 * Lombok @Data bean of six String fields with generated accessors, equals, hashCode and toString;
 * both request entities in the req package hold lists of it in zwrxx.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy;

import java.io.Serializable;
import lombok.Data;

@Data
public class ZwrxxEntity implements Serializable {

    private String zwrmc;
    private String zwrsfzjzl;
    private String zwrzjh;
    private String zwrlxdh;
    private String zwrzldm;
    private String zwrzlmc;

}
