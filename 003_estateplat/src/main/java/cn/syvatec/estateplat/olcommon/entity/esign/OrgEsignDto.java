/*
 * Holds a byte array and signType. The setter that @Data generates keeps the array reference
 * without copying it.
 */
package cn.syvatec.estateplat.olcommon.entity.esign;

import java.io.Serializable;
import lombok.Data;

@Data
public class OrgEsignDto implements Serializable {

    private byte[] bytes;
    private String signType;

}
