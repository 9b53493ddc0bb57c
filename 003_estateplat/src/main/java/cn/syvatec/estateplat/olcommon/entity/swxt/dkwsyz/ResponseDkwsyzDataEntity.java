/*
 * Three String fields for the body of ResponseDkwsyzEntity, with Lombok accessors and equality.
 */
package cn.syvatec.estateplat.olcommon.entity.swxt.dkwsyz;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseDkwsyzDataEntity implements Serializable {

    private String wsbj;
    private String rtnMsg;
    private String wsqkjyjg;
}
