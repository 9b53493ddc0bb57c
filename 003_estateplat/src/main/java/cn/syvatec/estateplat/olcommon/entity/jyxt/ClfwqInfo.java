/*
 * Holds eight Strings with Lombok accessors. totalprice and buildarea are text, not numbers.
 * caseid also appears in ClfQlrInfo.
 */
package cn.syvatec.estateplat.olcommon.entity.jyxt;

import java.io.Serializable;
import lombok.Data;

@Data
public class ClfwqInfo implements Serializable {

    private String qzcode;
    private String caseid;
    private String batchdate;
    private String totalprice;
    private String location;
    private String buildarea;
    private String usage;
    private String structure;

}
