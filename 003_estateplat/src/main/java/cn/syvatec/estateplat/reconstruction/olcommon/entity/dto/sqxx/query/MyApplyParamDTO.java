/*
 * Holds filters for a paged list of a user's applications, narrowing by acceptance number, obligor
 * name, acceptance status, date range and certificate number.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sqxx.query;

import cn.syvatec.estateplat.reconstruction.olcommon.common.base.PageModel;
import lombok.Data;

/**
 * Dates are plain strings with no format check here; Lombok equals and hashCode ignore inherited
 * PageModel values.
 */
@Data
public class MyApplyParamDTO extends PageModel {
    /**
     * 受理编号
     */
    private String slbh;
    /**
     * 用户id
     */
    private String userGuid;
    /**
     * 用户角色
     */
    private Integer role;
    /**
     * 来源
     */
    private String origin;
    /**
     * 用户机构id
     */
    private String orgId;
    /**
     * 用户所有角色
     */
    private Integer belongRole;
    /**
     * 义务人名称
     */
    private String ywrmc;
    /**
     * 受理状态
     */
    private String slzt;
    /**
     * 起始日期
     */
    private String qsrq;
    /**
     * 截止日期
     */
    private String jsrq;
    /**
     * 房产证号
     */
    private String fczh;
}
