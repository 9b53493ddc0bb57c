/*
 * Reads configuration: single keys from a properties file under the classpath "conf/" directory,
 * and module config paths chosen by an AppConfig switch.
 */
package cn.syvatec.estateplat.analysis.utils;

import cn.syvatec.estateplat.analysis.common.constants.Constants;

import com.alnerex.config.AppConfig;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class PropertiesUtil {

    private static Logger log = Logger.getLogger(AppConfigPlaceholderConfigurer.class);

    /**
     * 读取配置文件参数
     *
     * @param filePath properties文件地址
     * @param key      取值key
     * @return
     */
    public static String readValue(String filePath, String key) {
        // Returns null when conf/ is not found, when the file cannot be opened or loaded (the
        // error is logged), or when the key is absent. The file is reopened on every call.
        Properties props = new Properties();
        String path = "";
        // Resolves the "conf/" classpath directory as a file path on any system.
        if (Thread.currentThread().getContextClassLoader().getResource("conf/") != null) {
            path = new java.io.File(java.net.URI.create(Thread.currentThread().getContextClassLoader().getResource("conf/").toString())).getPath() + java.io.File.separator;
            FileInputStream fis = null;
            try {
                // filePath is relative to conf/, so "app.properties" opens app.properties inside
                // the conf directory.
                fis = new FileInputStream(path + filePath);
                props.load(fis);
                return props.getProperty(key);
            } catch (Exception e) {
                log.info(e);
                log.error("msg", e);
            } finally {
                if (null != fis) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        log.info(e);
                        log.error("msg", e);
                    }
                }
            }

        }
        return null;
    }

    /**
     * 不同地区功能模块路径
     * @param gnmk
     * @return
     */
    public static String getGnmkConfigPath(String gnmk,String pzlx){
        // Example: gnmk "xxgkcx" and pzlx ".json" give "/xxgkcx/000000/xxgkcx.json". If property
        // xxgkcxIsLocal is exactly "yes" (case-sensitive), the 000000 segment is replaced by
        // Constants.PROPERTIES_AREAR_CODE.
        String xxgkcxConfigPath = "/" + gnmk + "/000000/"+gnmk+pzlx;
        //判断功能模块是否区分本地(是否区分地区)
        String xxgkcxIsLocal = AppConfig.getProperty(gnmk+ "IsLocal");
        if (StringUtils.isNotBlank(xxgkcxIsLocal) && StringUtils.equals(xxgkcxIsLocal, "yes")) {
            xxgkcxConfigPath = "/" + gnmk +  "/" + Constants.PROPERTIES_AREAR_CODE+"/"+gnmk+pzlx;
        }
        return xxgkcxConfigPath;
    }
}
