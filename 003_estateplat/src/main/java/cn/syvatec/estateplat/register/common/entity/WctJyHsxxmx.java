/*
 * Holds one detail of a WctJyHsxx: boxed ynse, jmse and sjnse may be null, while primitive jsje
 * and sl default to 0.0 and cannot hold null.
 */
package cn.syvatec.estateplat.register.common.entity;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class WctJyHsxxmx implements Serializable {

    private String hsxxmxid;
    private String hsxxid;
    private Date hswcsj;
    private java.lang.Double ynse;
    private java.lang.Double jmse;
    private java.lang.Double sjnse;
    private String mxzl;
    private String mxzlmc;
    private double jsje;
    private double sl;
}
