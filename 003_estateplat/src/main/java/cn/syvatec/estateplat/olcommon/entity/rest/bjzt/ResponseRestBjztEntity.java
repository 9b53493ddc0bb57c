/*
 * Wraps the single String bjzt; Lombok @Data supplies its getter, setter, equals and hashCode.
 */
package cn.syvatec.estateplat.olcommon.entity.rest.bjzt;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseRestBjztEntity implements Serializable {

    private String bjzt;

}
