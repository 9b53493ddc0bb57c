/*
 * Holds the same four String query fields as ThridYysdQueryDTO, with @Data accessors and value
 * equality.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.yyxx;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestYysdSuZhouDTO implements Serializable {

    private String qxdm;
    private String djzxdm;
    private String djlxdm;
    private String yyrq;

}
