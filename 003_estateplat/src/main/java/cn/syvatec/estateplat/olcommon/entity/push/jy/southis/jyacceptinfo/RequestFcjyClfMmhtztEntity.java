/*
 * Holds one contract party's personal details as strings, together with a list of that party's
 * family members, each held as a RequestFcjyClfMmhtztFamilyEntity.
 */
package cn.syvatec.estateplat.olcommon.entity.push.jy.southis.jyacceptinfo;

import lombok.Data;

import java.util.List;

/**
 * Lombok generates the accessors; the family list has no initializer, so it stays null until it is
 * set.
 */
@Data
public class RequestFcjyClfMmhtztEntity {
    /**
     * 姓名
     */
    private String xm;
    /**
     * 证件号码
     */
    private String zjhm;
    /**
     * 电话
     */
    private String lxdh;
    /**
     * 证件类型
     */
    private String zjlx;
    /**
     * 地址
     */
    private String dz;
    /**
     * 业主属性
     */
    private String ownertype;
    /**
     * 现场申请 0 =否,1=是
     */
    private String sfxcsq;
    /**
     * 婚姻状态
     */
    private String hyclbh;
    /**
     * Like its neighbours, this field is a free string with no format or range enforced here.
     */
    private String sfzfbt;
    /**
     * 家庭成员信息
     */
    private List<RequestFcjyClfMmhtztFamilyEntity> fcjyClfMmhtztFamilyList;

}
