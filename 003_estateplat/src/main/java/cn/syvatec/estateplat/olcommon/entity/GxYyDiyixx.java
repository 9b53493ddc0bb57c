/*
 * Lombok bean of seven strings.
 */
package cn.syvatec.estateplat.olcommon.entity;

import java.io.Serializable;
import lombok.Data;

@Data
public class GxYyDiyixx implements Serializable {

    private String slbh;
    private String sqid;
    private String dyqnr;
    /**
     * dyqqssj is a string rather than a Date, so its format is whatever the caller supplies.
     */
    private String dyqqssj;
    private String fj;
    private String xydbdcdyh;
    private String xydqlrmc;
}
