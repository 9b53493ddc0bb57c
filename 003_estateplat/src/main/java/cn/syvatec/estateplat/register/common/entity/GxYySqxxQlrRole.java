/*
 * A serializable Lombok bean of four strings: qlrid, roleId, qlrRoleRelId and roleIdName.
 */
package cn.syvatec.estateplat.register.common.entity;

import java.io.Serializable;
import lombok.Data;

@Data
public class GxYySqxxQlrRole implements Serializable {

    private String roleId;
    private String qlrRoleRelId;
    private String qlrid;
    private String roleIdName;

}
