package cn.syvatec.estateplat.olcommon.util;

import com.alnerex.config.AppConfig;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;

/**
 * The addresses of the part itself and of the systems it calls, each read from its setting (the key in lower case,
 * dotted, e.g. olcommon.url, jyht.url).
 */
public final class UrlUtils {

    public static final String CLFJYHT_URL = AppConfig.getProperty("clfjyht.url");
    public static final String DZZZ_URL = AppConfig.getProperty("dzzz.url");
    public static final String JYHT_URL = AppConfig.getProperty("jyht.url");
    public static final String OLCOMMON_LOG_URL = AppConfig.getProperty("olcommon.log.url");
    public static final String OLCOMMON_URL = AppConfig.getProperty("olcommon.url");
    public static final String PRINTFTL_URL = AppConfig.getProperty("printftl.url");
    public static final String REGISTER_URL = AppConfig.getProperty("register.url");
    public static final String SPFJYHT_URL = AppConfig.getProperty("spfjyht.url");
    public static final String WECHAT_GETOPENIDSUCC_TOURL = AppConfig.getProperty("wechat.getopenidsucc.tourl");

    private UrlUtils() {
    }

    /** The part's own address: olcommon.url, else the request's scheme, host, port and context path. */
    public static String getOlcommonUrl(HttpServletRequest request) {
        if (StringUtils.isNotBlank(OLCOMMON_URL) || request == null) {
            return OLCOMMON_URL;
        }
        return request.getScheme() + "://" + request.getServerName() + ":" + request.getServerPort() + request.getContextPath();
    }
}
