/*
 * Holds one String, jkdz, with @Data accessors and value equality.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.model;

import java.io.Serializable;
import lombok.Data;

@Data
public class GxYyJkgl implements Serializable {

    private String jkdz;

}
