/*
 * Holds nine request fields with @Data accessors and value equality.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.tax;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestFcjywqbatsDTO implements Serializable {

    private String slbh;
    private String baztdm;
    private String baztmc;
    private String thyj;
    private String jybh;
    /**
     * htje is a boxed Double, so it can be null, and it holds binary floating-point values rather
     * than exact decimals.
     */
    private Double htje;
    private String qdsj;
    private String basj;
    private String htbh;

}
