/*
 * Holds a single data string as its whole content, with accessors generated by Lombok.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.slzt;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestSlztEntity implements Serializable {

    private String data;

}
