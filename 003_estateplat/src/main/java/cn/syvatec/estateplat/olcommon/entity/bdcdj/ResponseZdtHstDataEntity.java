/*
 * Lombok @Data bean with a single String field, base64.
 */
package cn.syvatec.estateplat.olcommon.entity.bdcdj;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseZdtHstDataEntity implements Serializable {

    private String base64;

}
