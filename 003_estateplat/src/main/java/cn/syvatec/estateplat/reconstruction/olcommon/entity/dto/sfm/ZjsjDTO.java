/*
 * Four strings; qlrsfzjzldm and qlrsfzjzlmc share a stem, one with a dm suffix and one with mc.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sfm;

import java.io.Serializable;
import lombok.Data;

@Data
public class ZjsjDTO implements Serializable {

    private String qlrmc;
    private String qlrzjh;
    private String qlrsfzjzldm;
    private String qlrsfzjzlmc;

}
