/*
 * Holds the head and a ResponseJswsyzDataEntity body directly at the top level, with no result
 * wrapper.
 */
package cn.syvatec.estateplat.olcommon.entity.swxt.jswsyz;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseJswsyzEntity implements Serializable {

    private SwxtHeadEntity head;
    private ResponseJswsyzDataEntity body;
}
