package cn.syvatec.estateplat.olcommon.entity.push.jy.southis.jyacceptinfo;

import lombok.Data;

/**
 * One entry of the family list on RequestFcjyClfMmhtztEntity. All fields are plain strings.
 */
@Data
public class RequestFcjyClfMmhtztFamilyEntity {
    /**
     * 家庭信息 姓名
     */
    private String xm;

    /**
     * 家庭信息 证件号码
     */
    private String zjhm;
    /**
     * 家庭信息 证件类型
     */
    private String zjlx;
    /**
     * 家庭信息 关系
     */
    private String gx;
}
