/*
 * A request envelope with body and the shared head at the top level and no wrapper.
 */
package cn.syvatec.estateplat.olcommon.entity.swxt.jswsyz;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestJswsyzEntity implements Serializable {

    private RequestJswsyzDataEntity body;
    private SwxtHeadEntity head;

}
