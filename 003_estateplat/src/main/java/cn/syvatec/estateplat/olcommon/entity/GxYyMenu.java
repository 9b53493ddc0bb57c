/*
 * Lombok bean of three strings: areaType, href and functionMenuId.
 */
package cn.syvatec.estateplat.olcommon.entity;

import java.io.Serializable;
import lombok.Data;

@Data
public class GxYyMenu implements Serializable {

    private String areaType;
    private String href;
    private String functionMenuId;

}
