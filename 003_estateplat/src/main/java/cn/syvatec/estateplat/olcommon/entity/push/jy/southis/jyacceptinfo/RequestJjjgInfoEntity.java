/*
 * Holds a brokerage agency's name, legal representative, business licence and filing numbers,
 * address and phone, all as strings.
 */
package cn.syvatec.estateplat.olcommon.entity.push.jy.southis.jyacceptinfo;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString; no field is validated or given
 * a default.
 */
@Data
public class RequestJjjgInfoEntity {
    /**
     * 经纪机构名称
     */
    private String mc;
    /**
     * 法人代表
     */
    private String frdb;
    /**
     * 营业执照号码
     */
    private String yyzzh;
    /**
     * 备案证号
     */
    private String bazh;
    /**
     * 经纪机构地址
     */
    private String dz;
    /**
     * 电话
     */
    private String dh;

}
