/*
 * Opens plain JDBC connections to one of three SQL Server databases chosen by a key, and closes
 * JDBC resources afterwards. URLs, users and AES-decrypted passwords are read from AppConfig once
 * when the class loads, and the static block registers the SQL Server driver. Callers take a
 * connection from getConnection and pass it, with any statement and result set, to close when
 * done.
 */
package cn.syvatec.estateplat.olcommon.util;

import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;

import com.alnerex.config.AppConfig;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JdbcUtils {
    private static final String XCQ_URL = AppConfig.getProperty("cf.jhj.xcq.db.url");
    private static final String HSQ_URL = AppConfig.getProperty("cf.jhj.hsq.db.url");
    private static final String SBQ_URL = AppConfig.getProperty("cf.jhj.sbq.db.url");

    private static final String XCQ_USER = AppConfig.getProperty("cf.jhj.xcq.db.user");
    private static final String HSQ_USER = AppConfig.getProperty("cf.jhj.hsq.db.user");
    private static final String SBQ_USER = AppConfig.getProperty("cf.jhj.sbq.db.user");

    /**
     * Decryption runs during class initialization, so a failure here surfaces when the class is
     * first used, not inside getConnection.
     */
    private static final String XCQ_PASSWORD = AESEncrypterUtil.Decrypt(AppConfig.getProperty("cf.jhj.xcq.db.password"), Constants.AES_KEY);
    private static final String HSQ_PASSWORD = AESEncrypterUtil.Decrypt(AppConfig.getProperty("cf.jhj.hsq.db.password"), Constants.AES_KEY);
    private static final String SBQ_PASSWORD = AESEncrypterUtil.Decrypt(AppConfig.getProperty("cf.jhj.sbq.db.password"), Constants.AES_KEY);

    static Logger logger = LoggerFactory.getLogger(JdbcUtils.class);

    // 1.加载JDBC驱动程序，只需要执行一次；
    static {
        try {
            Class.forName("com.microsoft.sqlserver.jdbc.SQLServerDriver");
        } catch (ClassNotFoundException e) {
            // A missing driver is only logged, and class loading continues.
            logger.info("加载jdbc驱动失败" + e);
        }
    }

    /**
     * 获得数据库连接
     */
    public static Connection getConnection(String jhj) {
        Connection conn = null;
        try {
            // 2.获得数据库连接
            if (StringUtils.equals("xcq", jhj)) {
                // "xcq" and "hsq" select their own settings; every other value, including null,
                // falls to the sbq settings.
                conn = DriverManager.getConnection(XCQ_URL, XCQ_USER, XCQ_PASSWORD);
            } else if (StringUtils.equals("hsq", jhj)) {
                conn = DriverManager.getConnection(HSQ_URL, HSQ_USER, HSQ_PASSWORD);
            } else {
                conn = DriverManager.getConnection(SBQ_URL, SBQ_USER, SBQ_PASSWORD);
            }
        } catch (SQLException e) {
            // A failed connection is only logged and null is returned, so callers must check for
            // null.
            logger.info("获取数据库连接" + e);
        }
        return conn;
    }


    /**
     * 关闭连接的方法
     */
    public static void close(ResultSet rs, Statement stmt, Connection conn) {

        // Closes in reverse order of creation; each close has its own catch, so a failure on one
        // still lets the others close. Any argument may be null.
        if (rs != null) {
            try {
                rs.close();
            } catch (SQLException e) {
                logger.info("ResultSet关闭异常" + e);
            }
        }

        if (stmt != null) {
            try {
                stmt.close();
            } catch (SQLException e) {
                logger.info("Statement关闭异常" + e);
            }
        }

        if (conn != null) {
            try {
                conn.close();
            } catch (SQLException e) {
                logger.info("Connection关闭异常" + e);
            }
        }

    }
}
