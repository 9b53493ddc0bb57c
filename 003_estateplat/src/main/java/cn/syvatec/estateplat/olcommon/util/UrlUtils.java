package cn.syvatec.estateplat.olcommon.util;

public enum UrlUtils {
    CLFJYHT_URL, DZZZ_URL, OLCOMMON_LOG_URL, OLCOMMON_URL, PRINTFTL_URL, REGISTER_URL, WECHAT_GETOPENIDSUCC_TOURL;
}
