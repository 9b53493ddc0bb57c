package cn.syvatec.estateplat.olcommon.util;

import java.io.Serializable;

public class TimeUtils implements Serializable {

    public static final String dateTimeFormatter_YYYY_MM_DD = "dateTimeFormatter_YYYY_MM_DD";
    public static final String dateTimeFormatter_YYYYMMDD = "dateTimeFormatter_YYYYMMDD";

}
