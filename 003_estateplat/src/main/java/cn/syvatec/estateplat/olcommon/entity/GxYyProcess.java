/*
 * Node of a process tree, whose processSteps list holds child GxYyProcess nodes that Lombok's
 * equals, hashCode and toString recurse into.
 */
package cn.syvatec.estateplat.olcommon.entity;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class GxYyProcess implements Serializable {

    private String role;
    private String processId;
    private String processName;
    private String sqlx;
    /**
     * A boxed Integer, so it may be null, and sorting by it needs a null-aware comparator.
     */
    private Integer orderNumber;
    private String stepId;
    private List<GxYyProcess> processSteps;

}
