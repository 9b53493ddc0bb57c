/*
 * Holds three String fields, txrmc, txrzjh and txrlxdh, with @Data accessors and value equality.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.yyxx;

import java.io.Serializable;
import lombok.Data;

@Data
public class GxYyYyxxTxrDTO implements Serializable {

    private String txrmc;
    private String txrzjh;
    private String txrlxdh;

}
