/*
 * A serializable Lombok bean of three strings: roleId, userRoleRelId and userId.
 */
package cn.syvatec.estateplat.register.common.entity;

import java.io.Serializable;
import lombok.Data;

@Data
public class GxYyUserRoleRel implements Serializable {

    private String roleId;
    private String userRoleRelId;
    private String userId;

}
