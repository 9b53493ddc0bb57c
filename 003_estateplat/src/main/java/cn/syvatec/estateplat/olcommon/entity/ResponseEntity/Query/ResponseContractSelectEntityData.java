/*
 * Lombok @Data bean of eight String fields, one row of ResponseContractSelectEntity.data; every
 * value, including bargainvalue and bargaindate, stays as received text.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Query;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseContractSelectEntityData implements Serializable {

    private String contractid;
    private String location;
    private String buildarea;
    private String bargainvalue;
    private String bargaindate;
    private String gyrxx;
    private String vendee;
    private String cardno;

}
