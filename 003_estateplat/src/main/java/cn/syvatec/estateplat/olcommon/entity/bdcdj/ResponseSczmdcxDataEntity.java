/*
 * Lombok @Data bean of two Strings, data and total, both held as text.
 */
package cn.syvatec.estateplat.olcommon.entity.bdcdj;

import lombok.Data;
import java.io.Serializable;

@Data
public class ResponseSczmdcxDataEntity implements Serializable {
    private String data;
    private String total;
}
