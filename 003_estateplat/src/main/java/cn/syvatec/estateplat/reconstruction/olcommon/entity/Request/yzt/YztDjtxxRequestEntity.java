/*
 * Wraps the single string djh as a Lombok @Data object.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.Request.yzt;

import java.io.Serializable;
import lombok.Data;

@Data
public class YztDjtxxRequestEntity implements Serializable {

    private String djh;

}
