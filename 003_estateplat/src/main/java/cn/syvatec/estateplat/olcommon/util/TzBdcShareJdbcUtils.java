package cn.syvatec.estateplat.olcommon.util;

import com.alnerex.config.AppConfig;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.commons.lang3.StringUtils;

/**
 * Connections to the shared registration database (tables such as ba_chdwxx): the settings tz.bdcshare.jdbc.url,
 * .username, .password, else the program's own database (spring.datasource.*).
 */
public class TzBdcShareJdbcUtils implements Serializable {

    public static Connection getConnection() throws SQLException {
        String url = AppConfig.getProperty("tz.bdcshare.jdbc.url");
        if (StringUtils.isBlank(url)) {
            return DriverManager.getConnection(AppConfig.getProperty("spring.datasource.url"),
                    AppConfig.getProperty("spring.datasource.username"), AppConfig.getProperty("spring.datasource.password"));
        }
        return DriverManager.getConnection(url, AppConfig.getProperty("tz.bdcshare.jdbc.username"),
                AppConfig.getProperty("tz.bdcshare.jdbc.password"));
    }

    /** Closes what is open of the three (any may be null). */
    public static void release(Connection conn, Statement st, ResultSet rs) {
        for (AutoCloseable closeable : new AutoCloseable[]{rs, st, conn}) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (Exception e) {
                    // closed already
                }
            }
        }
    }
}
