/*
 * Lombok bean of three strings: belongRole, id and roleId.
 */
package cn.syvatec.estateplat.olcommon.entity;

import java.io.Serializable;
import lombok.Data;

@Data
public class GxYyBelongRoleRel implements Serializable {

    private String belongRole;
    private String id;
    private String roleId;

}
