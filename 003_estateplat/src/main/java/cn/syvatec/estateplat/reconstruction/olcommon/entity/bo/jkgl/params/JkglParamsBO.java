/*
 * Holds string settings with the same field names as JkglResultBO, and all of them but jryhmm also
 * appear in JkglModel. Unlike there, jkdz and jktoken start null here.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jkgl.params;

import java.io.Serializable;
import lombok.Data;

@Data
public class JkglParamsBO implements Serializable {

    private String jksxlmc;
    private String jkdz;
    private String jryhmc;
    private String jryhmm;
    private String jrqtcs;
    private String jkzddz;
    private String xzqydm;
    private String jktoken;

}
