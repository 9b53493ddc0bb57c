/*
 * Loads an IP database file once at startup and serves city-name lookups from it through a static
 * method. init runs after the bean is constructed. It fills the shared static cityDb only when the
 * is.use.freeIp property equals "true" and the file exists. findCityName returns null until that
 * has succeeded and rechecks the property on every call.
 */
package cn.syvatec.estateplat.olcommon.util.freeIP;

import cn.syvatec.estateplat.register.common.entity.freeIP.City;
import cn.syvatec.estateplat.register.common.entity.freeIP.CityInfo;
import cn.syvatec.estateplat.register.common.entity.freeIP.IPFormatException;
import cn.syvatec.estateplat.register.common.entity.freeIP.InvalidDatabaseException;

import com.alnerex.config.AppConfig;

import java.io.File;

import javax.annotation.PostConstruct;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * @Description: freeIP工具类
 */
@Component
public class FreeIpUtil {
    public static final Logger LOGGER = LoggerFactory.getLogger(FreeIpUtil.class);

    private static City cityDb;

    /**
     * Built from the catalina.home system property; if that property is unset, the path begins
     * with the text "null".
     */
    private String freeIpPath = System.getProperty("catalina.home") + File.separator + "egov-home" + File.separator + "bdc" + File.separator + "data"  + File.separator + "ipipfree.ipdb";
    /**
     * Holds the loaded path only so that lookup errors can log it; it stays empty when loading did
     * not succeed.
     */
    private static String db = "";

    @PostConstruct
    public void init() {

        if (!StringUtils.equals("true", AppConfig.getProperty("is.use.freeIp"))) {
            LOGGER.info("未开启freeIP查询,is.use.freeIp:{}", AppConfig.getProperty("is.use.freeIp"));
            return;
        }

        File freeIp = new File(freeIpPath);
        if(!freeIp.exists()){
            LOGGER.error("freeIP库文件不存在,freeIpPath: {}", freeIpPath);
            return;
        }

        try {
            cityDb = new City(freeIpPath);
            db = freeIpPath;
            LOGGER.info("加载ipdb成功......");
        }catch (Exception ex) {
            LOGGER.error("加载ipdb失败,freeIpPath: {}", freeIpPath, ex);
        }
    }

    public static String findCityName(String ip) {
        if(StringUtils.isBlank(ip) || cityDb == null || !StringUtils.equals("true", AppConfig.getProperty("is.use.freeIp"))){
            LOGGER.info("IP查找失败,IP:{}, cityDb is null:{} ,is.use.freeIp:{}", ip,cityDb == null,AppConfig.getProperty("is.use.freeIp"));
            return null;
        }

        try {
            CityInfo cityInfo = cityDb.findCity(ip, "CN");
            if(cityInfo == null){
                return null;
            }
            return cityInfo.getCityName();
        } catch (IPFormatException | InvalidDatabaseException e) {
            LOGGER.error("freeIP根据IP获取市信息异常,IP:{}, db:{}", ip, db);
            return null;
        }
    }
}
