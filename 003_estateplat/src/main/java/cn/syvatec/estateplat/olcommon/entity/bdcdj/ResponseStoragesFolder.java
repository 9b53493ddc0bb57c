/*
 * Lombok @Data bean with a single String id.
 */
package cn.syvatec.estateplat.olcommon.entity.bdcdj;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseStoragesFolder implements Serializable {

    private String id;

}
