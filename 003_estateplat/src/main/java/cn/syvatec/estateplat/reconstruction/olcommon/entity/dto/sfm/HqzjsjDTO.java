/*
 * Four request strings, each null until set, with Lombok-made accessors.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sfm;

import java.io.Serializable;
import lombok.Data;

@Data
public class HqzjsjDTO implements Serializable {

    private String xzqydm;
    private String sqlxdm;
    private String zwmnr;
    private String sqid;

}
