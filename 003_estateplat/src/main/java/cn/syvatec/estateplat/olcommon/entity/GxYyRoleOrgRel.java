/*
 * Lombok bean of four strings: roleOrgRelId, orgId, roleId and bmRole.
 */
package cn.syvatec.estateplat.olcommon.entity;

import java.io.Serializable;
import lombok.Data;

@Data
public class GxYyRoleOrgRel implements Serializable {

    private String roleOrgRelId;
    private String orgId;
    private String roleId;
    private String bmRole;

}
