/*
 * Holds four String fields, qlrmc, qlrzjh, qlrlxdh and qlrlx, with @Data accessors and value
 * equality.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.hlwTySqxx;

import java.io.Serializable;
import lombok.Data;

@Data
public class HlwQlr implements Serializable {

    private String qlrmc;
    private String qlrzjh;
    private String qlrlxdh;
    private String qlrlx;

}
