/*
 * Two String fields, zl and fybh, with Lombok-generated accessors.
 */
package cn.syvatec.estateplat.olcommon.entity.swxt.jswsyz;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestJswsyzDataEntity implements Serializable {

    private String zl;
    private String fybh;

}
