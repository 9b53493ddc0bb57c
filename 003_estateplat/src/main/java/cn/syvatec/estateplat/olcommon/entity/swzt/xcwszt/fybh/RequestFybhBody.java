/*
 * Carries the single String fybh, which takes the place that RequestBody's fwuuid has in the other
 * query.
 */
package cn.syvatec.estateplat.olcommon.entity.swzt.xcwszt.fybh;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestFybhBody implements Serializable {

    private String fybh;

}
