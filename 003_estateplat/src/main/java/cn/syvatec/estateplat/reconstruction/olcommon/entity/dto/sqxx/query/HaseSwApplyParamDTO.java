/*
 * Holds filters for a paged applications query, scoped by the current user's organisation, id and
 * role.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sqxx.query;

import cn.syvatec.estateplat.reconstruction.olcommon.common.base.PageModel;
import lombok.Data;

/**
 * Lombok equals and hashCode ignore inherited PageModel values.
 */
@Data
public class HaseSwApplyParamDTO extends PageModel {
    /**
     * 受理编号
     */
    private String slbh;
    /**
     * 当前用户机构id
     */
    private String orgId;
    /**
     * 当前用户id
     */
    private String userGuid;
    /**
     * 当前用户角色
     */
    private Integer role;
    /**
     * 来源
     */
    private String origin;
}
