/*
 * Holds one String, belongRole, with @Data accessors and value equality.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.model;

import java.io.Serializable;
import lombok.Data;

@Data
public class GxYyBelongRoleRel implements Serializable {

    private String belongRole;

}
