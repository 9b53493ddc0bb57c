/*
 * Has the same field names and types as JkglParamsBO in a different order; Lombok's toString
 * follows declaration order, so the two print their fields differently.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jkgl.result;

import java.io.Serializable;
import lombok.Data;

@Data
public class JkglResultBO implements Serializable {

    private String jryhmc;
    private String jryhmm;
    private String jrqtcs;
    private String jkzddz;
    private String xzqydm;
    private String jkdz;
    private String jksxlmc;
    private String jktoken;

}
