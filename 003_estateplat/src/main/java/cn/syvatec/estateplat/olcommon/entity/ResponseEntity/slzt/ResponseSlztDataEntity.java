/*
 * Holds one state record: the slbh string, its slzt value and the slztmc string beside it, with
 * Lombok-generated accessors.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.slzt;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseSlztDataEntity implements Serializable {

    private String slbh;
    private String slzt;
    private String slztmc;

}
