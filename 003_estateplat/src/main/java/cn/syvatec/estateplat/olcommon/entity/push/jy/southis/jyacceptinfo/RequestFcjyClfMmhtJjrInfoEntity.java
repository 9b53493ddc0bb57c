/*
 * Holds one broker's or brokerage's name, ID number and type, address and qualification
 * certificate number as plain string fields.
 */
package cn.syvatec.estateplat.olcommon.entity.push.jy.southis.jyacceptinfo;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString for every field.
 */
@Data
public class RequestFcjyClfMmhtJjrInfoEntity {
    /**
     * 姓名 经纪人或经纪机构的名称
     */
    private String xm;
    /**
     * 证件号码
     */
    private String zjhm;
    /**
     * 证件类型
     */
    private String zjlx;
    /**
     * 地址
     */
    private String dz;
    /**
     * 从业资格证书编号
     */
    private String zgzsbh;
}
