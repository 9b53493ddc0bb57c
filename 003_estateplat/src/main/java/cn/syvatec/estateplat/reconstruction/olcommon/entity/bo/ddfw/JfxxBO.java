/*
 * Holds one entry of ScddBO's jfxxBOList.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.ddfw;

import java.io.Serializable;
import lombok.Data;

@Data
public class JfxxBO implements Serializable {

    private String fsjkm;
    /**
     * sl and jkje are boxed types, so they start null, and unboxing them before they are set
     * throws NullPointerException.
     */
    private Integer sl;
    private Double jkje;

}
