/*
 * Reads two configuration properties once, at class load, into static constants.
 */
package cn.syvatec.estateplat.currency.util;

import com.alnerex.config.AppConfig;

public class AppConfigUtil {

    public static final String REGION_CODE = AppConfig.getProperty("hlw.wwsq.head.regioncode");
    //物理信息接口
    public static final String URL_GETWLXX = AppConfig.getProperty("hlw.getwlxx.url");
}
