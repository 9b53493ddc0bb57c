/*
 * Holds a set of string settings as a Lombok @Data object.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination;

import java.io.Serializable;
import lombok.Data;

@Data
public class JkglModel implements Serializable {

    /**
     * jkdz and jktoken start as empty strings rather than null, so string calls on them do not
     * throw before they are set; every other field starts null.
     */
    private String jkdz = "";
    private String jktoken = "";
    private String jkzddz;
    private String xzqydm;
    private String jksxlmc;
    private String jrqtcs;
    private String jryhmc;
    private String hddz;
    private String jkgjz;
    private String jkrcgljg;

}
