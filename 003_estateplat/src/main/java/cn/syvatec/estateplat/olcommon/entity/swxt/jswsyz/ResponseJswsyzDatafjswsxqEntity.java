/*
 * A list entry holding only nsrmc; both lists in ResponseJswsyzDataEntity use it.
 */
package cn.syvatec.estateplat.olcommon.entity.swxt.jswsyz;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseJswsyzDatafjswsxqEntity implements Serializable {
    private String nsrmc;
}
