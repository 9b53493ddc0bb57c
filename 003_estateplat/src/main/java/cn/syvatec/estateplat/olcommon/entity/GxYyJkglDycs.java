/*
 * Lombok bean of four boxed Integer counts, weekDycs, dateDycs, monthDycs and yearDycs, each null
 * until set.
 */
package cn.syvatec.estateplat.olcommon.entity;

import java.io.Serializable;
import lombok.Data;

@Data
public class GxYyJkglDycs implements Serializable {

    private Integer weekDycs;
    private Integer dateDycs;
    private Integer monthDycs;
    private Integer yearDycs;

}
