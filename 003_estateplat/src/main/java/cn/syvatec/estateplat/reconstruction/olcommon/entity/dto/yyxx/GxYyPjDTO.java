/*
 * Holds one evaluation record as a Lombok @Data bean with no superclass, so the generated equals,
 * hashCode and toString cover every field declared here.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.yyxx;

import lombok.Data;

import java.util.Date;

@Data
public class GxYyPjDTO {
    private String id;
    //评价等级
    private String starLevel;
    //评价语句
    private String evaluate;
    //受理编号
    private String slbh;
    //预约编号
    private String yybh;
    //评价创建时间
    private Date createDate;
    //评价人
    private String evaluator;
    //满意程度
    private String myd;
    private String jylf;
    private String jysj;
    private String tjd;
    //评价修改时间
    private Date updateDate;
    //评价修改人
    private String updateEvaluator;
    //评价类型
    private String pjtype;
    //满意程度码表名称
    private String mydmc;
    private String jylfmc;
    private String jysjmc;
    private String tjdmc;
    //江苏政务服务推送状态
    private String jszwfwSbzt;
    //江苏政务服务推送信息
    private String jszwfwMessage;
}
