/*
 * Builds one static Jedis connection pool when the class is first loaded, reading host, port,
 * timeout and an optional password from application.properties on the classpath. getJedis borrows
 * a connection from that pool, and closeJedis releases it.
 */
package cn.syvatec.estateplat.supervise.core.utils.redis;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;
import redis.clients.jedis.JedisPoolConfig;

public class JedisPoolUtil {
    private static final Logger log = LoggerFactory.getLogger(JedisPoolUtil.class);

    public static JedisPool pool;
    static{
        pool = null;
        Properties properties = null;
        // Try-with-resources closes the resource stream; an IOException is only logged, and
        // initialization continues.
        try (InputStream in = JedisPoolUtil.class.getClassLoader().getResourceAsStream("application.properties")) {
            properties = new Properties();
            properties.load(in);
        } catch (IOException e) {
            log.error("IOException异常:{}",e.getMessage());
        }
        String   redisHost  = properties.getProperty("custom.redis.host");
        // Port and timeout must be present and numeric; otherwise Integer.parseInt throws and
        // class initialization fails.
        int redisPort = Integer.parseInt(properties.getProperty("custom.redis.port"));
        int redisTimeOut = Integer.parseInt(properties.getProperty("custom.redis.timeOut"));

        boolean checkPwd = false;
        String authPassword = properties.getProperty("custom.redis.auth.password");
        // A blank or absent password selects the constructors without authentication.
        if(StringUtils.isNotBlank(authPassword)) {
            checkPwd = true;
        }

        // Keeps at least 10 and at most 50 idle connections, with at most 1000 in total. Borrowers
        // wait up to 10000 ms, and each connection is validated when it is borrowed.
        JedisPoolConfig config = new JedisPoolConfig();
        config.setMinIdle(10);
        config.setMaxIdle(50);
        config.setMaxTotal(1000);
        config.setMaxWaitMillis(10000);
        config.setTestOnBorrow(true);

        if(checkPwd) {
            // A timeout of 0 is replaced by 2000 ms.
            if(redisTimeOut!=0){
                pool =new JedisPool(config, redisHost, redisPort, redisTimeOut,authPassword);
            }else{
                pool =new JedisPool(config, redisHost, redisPort,2000,authPassword);
            }
        } else {
            if(redisTimeOut!=0){
                pool =new JedisPool(config, redisHost, redisPort, redisTimeOut);
            }else{
                pool =new JedisPool(config, redisHost, redisPort,2000);
            }
        }
    }
    public static Jedis getJedis() {
        return pool.getResource();
    }

    public static void closeJedis(Jedis jedis) {
        // Closing a Jedis obtained from a pool returns it to that pool rather than dropping the
        // connection.
        jedis.close();
    }
}
