/*
 * Three string fields, slbh, blzt and cxrmc, with @Data accessors.
 */
package cn.syvatec.estateplat.olcommon.entity.excel;

import java.io.Serializable;
import lombok.Data;

@Data
public class TjBjjdTz implements Serializable {

    private String slbh;
    private String blzt;
    private String cxrmc;

}
