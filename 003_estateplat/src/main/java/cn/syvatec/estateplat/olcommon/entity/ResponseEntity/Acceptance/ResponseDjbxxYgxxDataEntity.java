/*
 * One ygxx entry of a register record, with three String fields; Lombok generates the accessors
 * and equality.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseDjbxxYgxxDataEntity implements Serializable {

    private String ygdjzmh;
    private String ygdjlx;
    private String ygdjlxmc;

}
