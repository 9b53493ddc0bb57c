/*
 * Lombok bean of two Strings; RequestDyScDyTsCqxxV2Entity holds a list of these in gltdzxx.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.req;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestDyScDyTsCqxxGltdzxxEntity implements Serializable {

    private String tdzh;
    private String xmid;

}
