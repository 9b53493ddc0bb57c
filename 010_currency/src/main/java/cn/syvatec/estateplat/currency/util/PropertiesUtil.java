/*
 * Reads one property from a properties file under the classpath conf directory, opening and
 * closing the file on every call. It also builds config paths from a module name and a config
 * type.
 */
package cn.syvatec.estateplat.currency.util;

import com.alnerex.config.AppConfigPlaceholderConfigurer;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

import org.apache.log4j.Logger;

public class PropertiesUtil {

    /**
     * Log output from this class goes under the AppConfigPlaceholderConfigurer logger name, not
     * this class's.
     */
    private static Logger log = Logger.getLogger(AppConfigPlaceholderConfigurer.class);

    /**
     * 根据key读取value
     *
     * @param filePath
     * @param key
     * @return
     */
    public static String readValue(String filePath, String key) {
        Properties props = new Properties();
        // If the conf resource cannot be resolved, no file is read and the method returns null.
        if (Thread.currentThread().getContextClassLoader().getResource("/conf/") != null) {
            // The leading slash of the resource path is dropped only before a drive letter, so the
            // result is an absolute path or a drive-letter path.
            String path = Thread.currentThread().getContextClassLoader().getResource("/conf/").getPath();
            if (path.matches("^/[A-Za-z]:.*")) {
                path = path.substring(1);
            }
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(path + filePath);
                props.load(fis);
                // Returns null when the file loads but lacks the key.
                return props.getProperty(key);
            } catch (Exception e) {
                log.error("msg", e);
            } finally {
                if (null != fis) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        log.error("msg", e);
                    }
                }
            }
        }
        return null;
    }

    public static String getGnmkConfigPath(String gnmk, String pzlx) {
        // Example: gnmk "abc" and pzlx ".properties" give "/abc/000000/abc.properties".
        return "/" + gnmk + "/000000" + "/" + gnmk + pzlx;
    }

}
