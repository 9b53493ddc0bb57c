/*
 * Lombok @Data bean with a single String name.
 */
package cn.syvatec.estateplat.olcommon.entity.bdcdj;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestStoragesFolder implements Serializable {

    private String name;

}
