/*
 * Holds one item as strings such as dm, da, tm and sxh, plus an untyped xxMap. isXx and sxh are
 * Strings rather than a boolean and a number.
 */
package cn.syvatec.estateplat.olcommon.entity;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class ZdSqxxTk implements Serializable {

    private String qlrlx;
    private String dm;
    private String da;
    private String xx;
    private String tm;
    private String sxh;
    private Map xxMap;
    private String isXx;
    private String gywtda;
    private String gyfs;
    private String djwxblzd;
}
