/*
 * Carried as cjxxModel in RequestBdcjySqxxEntity; every field is text except htje.
 */
package cn.syvatec.estateplat.olcommon.entity.ntsw.fcjy.bdcjysqxx;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestBdcjySqxxCjxxEntity implements Serializable {

    private String csfgyfsDm;
    private java.lang.String bdcxmmc;
    private java.lang.String bz;
    private java.lang.String fcjyfsDm;
    /**
     * BigDecimal keeps the amount as an exact decimal, with no binary rounding of fractions.
     */
    private java.math.BigDecimal htje;
    private java.lang.String htqdsj;
    private java.lang.String qsqszydxDm;
    private java.lang.String qsqszyytDm;
    private java.lang.String qsqszylbDm;
    private java.lang.String htbh;
}
