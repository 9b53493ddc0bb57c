/*
 * Wraps a target data source in Spring's lazy-connection proxy and hands out that same object as a
 * singleton DataSource bean. At startup it logs the configured url and user and finishes the
 * superclass setup. Then, unless the check is turned off, it opens a connection and runs a check
 * query chosen by the driver class name in the db settings. A failed check is rethrown as
 * ConnectException, which carries the driver, url and user lines.
 */
package cn.syvatec.estateplat.ret.common.core.support.spring;

import cn.syvatec.estateplat.ret.common.core.ex.AppException;
import cn.syvatec.estateplat.ret.common.core.ex.Sourceable;
import cn.syvatec.estateplat.ret.common.utils.ExUtils;

import com.google.common.collect.Lists;
import com.alnerex.config.AppConfig;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;

import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.FactoryBean;
import org.springframework.jdbc.datasource.LazyConnectionDataSourceProxy;

public class DataSourceProxy extends LazyConnectionDataSourceProxy implements FactoryBean<DataSource> {
    private static final Logger LOG = LoggerFactory.getLogger(DataSourceProxy.class);

    /**
     * Defaults to true; setting it false skips the startup connection check entirely.
     */
    private boolean testConnect = true;

    public void setTestConnect(boolean testConnect) {
        this.testConnect = testConnect;
    }

    @Override
    public DataSource getObject() throws Exception {
        // The proxy is its own product, so the bean handed out is this instance.
        return this;
    }

    @Override
    public Class<?> getObjectType() {
        return DataSource.class;
    }

    @Override
    public boolean isSingleton() {
        return true;
    }

    @Override
    public void afterPropertiesSet() {
        LOG.info("Db connect to [{}] with user {}", getProp("url"), getProp("username"));
        // Runs before the check so the superclass setup on the target data source is done first.
        super.afterPropertiesSet();

        if (testConnect) {
            try {
                testConnect(this);
            } catch (SQLException e) {
                // Collects the settings in use so the error shows them next to the SQL cause.
                List<String> list = Lists.newArrayList();
                list.add("Driver -> " + getProp("driver"));
                list.add("Url -> " + getProp("url"));
                list.add("User -> " + getProp("username"));
                throw new ConnectException(e, list);
            }
        }
    }

    private String getProp(String name) {
        // Each setting is read from the application configuration under a db. prefix, e.g. url
        // becomes db.url.
        return AppConfig.getPlaceholderValue("db." + name);
    }

    private void testConnect(DataSource dataSource) throws SQLException {
        String driver = getProp("driver");

        // Stays null for any driver not listed, which selects the metadata lookup below.
        String testSql = null;
        if ("com.mysql.jdbc.Driver".equals(driver)) {
            testSql = "SELECT 1";
        } else if ("org.postgresql.Driver".equals(driver)) {
            testSql = "SELECT NOW()";
        } else if ("com.ibm.db2.jdbc.app.DB2Driver".equals(driver)) {
            testSql = "SELECT CURRENT SQLID FROM SYSIBM.SYSDUMMY1";
        } else if ("oracle.jdbc.OracleDriver".equals(driver)) {
            testSql = "SELECT SYSDATE FROM DUAL";
        }

        Connection connection = null;
        try {
            connection = dataSource.getConnection();
            // Through the lazy proxy a physical connection is opened only once work is done, so
            // the check runs a statement or reads metadata rather than just calling getConnection.
            if (testSql != null) {
                Statement ps = null;
                try {
                    ps = connection.createStatement();
                    ps.execute(testSql);
                } finally {
                    if (ps != null) {
                        ps.close();
                    }
                }
            } else {
                // 其它数据库通过读取元数据测试连接
                connection.getMetaData().getTables(null, null, "DSPING", new String[] { "TABLE" });
            }
        } finally {
            // Closing in finally releases the connection even when the query throws, and the
            // SQLException still reaches afterPropertiesSet.
            if (connection != null) {
                connection.close();
            }
        }
    }

    /**
     * Reports the connection failure with a fixed title, the nested cause message as its
     * description, and the settings list as its source lines.
     */
    private class ConnectException extends AppException implements Sourceable {
        private static final long serialVersionUID = -6626317176869586154L;

        private List<String> source;

        private ConnectException(Throwable cause, List<String> source) {
            super(null, cause);
            this.source = source;
        }

        @Override
        public String getTitle() {
            return "Database connect error";
        }

        @Override
        public String getDescription() {
            return ExUtils.buildNestedMessage(getCause());
        }

        @Override
        public String getFile() {
            return "dbConfig";
        }

        @Override
        public List<String> getLines() {
            return source;
        }

        @Override
        public int getLineNumber() {
            return 2;
        }
    }
}
