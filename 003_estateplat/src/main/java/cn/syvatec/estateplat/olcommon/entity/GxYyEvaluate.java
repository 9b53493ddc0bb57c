/*
 * Lombok bean of string fields plus a createDate, with Lombok-generated accessors, equals,
 * hashCode and toString.
 */
package cn.syvatec.estateplat.olcommon.entity;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class GxYyEvaluate implements Serializable {

    private String qlrmc;
    private String qlrzjh;
    private String qlrlxdh;
    private String jszwfwMessage;
    private String jszwfwSbzt;
    private String slbh;
    private String evaluator;
    /**
     * starLevel is a string, and nothing here bounds its range.
     */
    private String starLevel;
    private String evaluate;
    private Date createDate;
    private String yybh;
    private String id;
    private String sqlxdm;
    private String xzqydm;
    /**
     * myd, jylf, jysj and tjd each have a …mc counterpart that is set separately, and nothing
     * keeps the pairs in step.
     */
    private String myd;
    private String jylf;
    private String jysj;
    private String tjd;
    private String mydmc;
    private String jylfmc;
    private String jysjmc;
    private String tjdmc;

}
