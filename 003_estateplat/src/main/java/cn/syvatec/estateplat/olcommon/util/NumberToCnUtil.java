package cn.syvatec.estateplat.olcommon.util;

import java.io.Serializable;
import java.math.BigDecimal;

public class NumberToCnUtil implements Serializable {

}
