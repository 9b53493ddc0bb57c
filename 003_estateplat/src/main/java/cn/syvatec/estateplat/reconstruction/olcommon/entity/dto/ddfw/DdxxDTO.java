/*
 * Three strings, ddid, ddzt and ddly; ddly also appears in ScddDTO.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.ddfw;

import java.io.Serializable;
import lombok.Data;

@Data
public class DdxxDTO implements Serializable {

    private String ddid;
    private String ddzt;
    private String ddly;

}
