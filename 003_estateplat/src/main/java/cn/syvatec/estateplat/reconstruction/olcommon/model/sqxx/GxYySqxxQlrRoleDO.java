/*
 * Maps table gx_yy_sqxx_qlr_role, which links a qlrid to a roleId, as a serializable Lombok @Data
 * bean.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

/**
 * @Classname GxYySqxxQlrRoleDO
 * @Description 权利人角色表
 */
@Table(name = "gx_yy_sqxx_qlr_role")
@Data
public class GxYySqxxQlrRoleDO implements Serializable {
    private static final long serialVersionUID = 1549027268233796434L;

    /**
     * The key is this link id rather than qlrid, so one qlrid can appear in several rows with
     * different roleId values.
     */
    @Id
    private String qlrRoleRelId;

    /**
     * 权利人ID
     */
    private String qlrid;

    /**
     * 权利人角色ID
     */
    private String roleId;

}
