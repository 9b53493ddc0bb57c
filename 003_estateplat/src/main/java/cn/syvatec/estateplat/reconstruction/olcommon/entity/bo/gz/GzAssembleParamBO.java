/*
 * Holds string fields, a boxed roleId that starts null, and a raw Map xzgz.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.gz;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class GzAssembleParamBO implements Serializable {

    private Integer roleId;
    private String userGuid;
    private String gzlx;
    private String gzzlx;
    /**
     * As a raw Map, its keys and values are unchecked, so readers must cast them, and a wrong type
     * fails only at the cast.
     */
    private Map xzgz;
    private String orgId;
    private String origin;

}
