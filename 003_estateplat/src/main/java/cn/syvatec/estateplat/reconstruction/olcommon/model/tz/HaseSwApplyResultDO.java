/*
 * Holds one apply-result record as flat String fields, mostly a code paired with its display name,
 * with no logic of its own. Values are set and read through accessors that Lombok generates.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.model.tz;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over every field. Two instances
 * are equal when all their fields match, with null equal to null.
 */
@Data
@EqualsAndHashCode
@ToString
public class HaseSwApplyResultDO {

    /**
     * 受理编号
     */
    private String slbh;

    /**
     * 申请ID
     */
    private String sqid;

    /**
     * 申请类型
     */
    private String sqlx;

    /**
     * 申请类型名称
     */
    private String sqlxmc;

    /**
     * 受理状态
     */
    private String slzt;

    /**
     * 受理状态名称
     */
    private String slztmc;

    /**
     * 申请时间
     */
    private String createDate;

    /**
     * 行政区域代码
     */
    private String xzqydm;

    /**
     * 是否进入历史库
     */
    private String ishis;

    /**
     * 登记类型代码
     */
    private String djlxdm;

    /**
     * 登记类型名称
     */
    private String djlxmc;

    /**
     * 税务状态
     */
    private String swzt;

    /**
     * 税务状态名称
     */
    private String swztmc;

    /**
     * 税务审核信息
     */
    private String swshxx;

    /**
     * 核算状态
     */
    private String hszt;

    /**
     * 核算状态名称
     */
    private String hsztmc;

    /**
     * 要求状态
     */
    private String yqzt;

    /**
     * 要求信息
     */
    private String yqxx;

    /**
     * This field is held as a String and is included in equals, hashCode and toString.
     */
    private String qzysxlh;

    /**
     * 受理信息
     */
    private String slxx;

}
