/*
 * Builds the one RedissonClient bean from configuration properties. A configured node list selects
 * cluster mode; otherwise it connects to a single server. Every pool size, timeout and retry count
 * is read once into a field when the class is created, with a fixed default used when the property
 * is blank. getRedissonClient then copies the settings for the chosen mode into a Redisson Config.
 */
package cn.syvatec.estateplat.olcommon.util.redissson;

import com.alnerex.config.AppConfig;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.redisson.Redisson;
import org.redisson.api.RedissonClient;
import org.redisson.config.Config;
import org.redisson.config.SingleServerConfig;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class RedissonConfig {
    /**
     * Host and port are used only in single-server mode. The password applies to both modes and is
     * skipped when blank.
     */
    private String host = AppConfig.getProperty("redis.host");
    private String port = AppConfig.getProperty("redis.port");
    private String password = AppConfig.getProperty("redis.password");

    /*集群*/
    private String clusters = AppConfig.getProperty("spring.redis.cluster.nodes");
    /*发布订阅连接池的最小空闲连接数*/
    private Integer subscriptionMinimumIdleSize = StringUtils.isNotBlank(AppConfig.getProperty("redisson.subscriptionMinimumIdleSize")) ? Integer.parseInt(AppConfig.getProperty("redisson.subscriptionMinimumIdleSize")) : 3;
    /*发布订阅连接池大小*/
    private Integer subscriptionPoolSize = StringUtils.isNotBlank(AppConfig.getProperty("redisson.subscriptionPoolSize")) ? Integer.parseInt(AppConfig.getProperty("redisson.subscriptionPoolSize")) : 200;
    /*集群redis最小空闲连接数，并且和主的最小空闲连接数(masterConnectionMinimumIdleSize)一样*/
    private Integer minimumIdleSize = StringUtils.isNotBlank(AppConfig.getProperty("redisson.minimumIdleSize")) ? Integer.parseInt(AppConfig.getProperty("redisson.minimumIdleSize")) : 64;
    /*集群redis连接池大小*/
    private Integer poolSize = StringUtils.isNotBlank(AppConfig.getProperty("redisson.poolSize")) ? Integer.parseInt(AppConfig.getProperty("redisson.poolSize")) : 256;
    /*空闲连接超时时间*/
    private Integer timeout = StringUtils.isNotBlank(AppConfig.getProperty("redisson.timeout")) ? Integer.parseInt(AppConfig.getProperty("redisson.timeout")) : 30000;
    /**
     * Only the cluster branch uses this retry count. Like every numeric setting here, it is parsed
     * once when the class is created: a blank value takes the default, and a non-numeric value
     * makes Integer.parseInt throw, so the configuration class fails to load.
     */
    private Integer retryAttempts = StringUtils.isNotBlank(AppConfig.getProperty("redisson.retryAttempts")) ? Integer.parseInt(AppConfig.getProperty("redisson.retryAttempts")) : 10;

    /*单机redis客户端连接池(原生单机redis)*/
    /*最小空闲连接数*/
    private Integer singleMinimumIdleSize = StringUtils.isNotBlank(AppConfig.getProperty("redisson.singleMinimumIdleSize")) ? Integer.parseInt(AppConfig.getProperty("redisson.singleMinimumIdleSize")) : 24;
    /*连接池大小*/
    private Integer singlePoolSize = StringUtils.isNotBlank(AppConfig.getProperty("redisson.singlePoolSize")) ? Integer.parseInt(AppConfig.getProperty("redisson.singlePoolSize")) : 64;


    @Bean
    public RedissonClient getRedissonClient() {
        Config config = new Config();
        // A non-blank node list selects cluster mode, and host and port are then ignored.
        if (StringUtils.isNotBlank(clusters)) {
            List<String> nodeList = Arrays.asList(StringUtils.split(clusters, ","));
            String[] arr = new String[nodeList.size()];
            for (int i = 0; i < nodeList.size(); i++) {
                arr[i] = "redis://" + nodeList.get(i);
            }

            // Once it has been created, useClusterServers() keeps returning the same cluster
            // config, so the repeated calls below all change one object.
            config.useClusterServers().addNodeAddress(arr);
            if (StringUtils.isNotBlank(password)) {
                config.useClusterServers().setPassword(password);
            }
            config.useClusterServers().setSubscriptionConnectionMinimumIdleSize(this.subscriptionMinimumIdleSize);
            config.useClusterServers().setSubscriptionConnectionPoolSize(this.subscriptionPoolSize);
            config.useClusterServers().setSlaveConnectionMinimumIdleSize(this.minimumIdleSize);
            config.useClusterServers().setSlaveConnectionPoolSize(this.poolSize);
            // Masters use the same idle minimum and pool size as slaves.
            config.useClusterServers().setMasterConnectionMinimumIdleSize(this.minimumIdleSize);
            config.useClusterServers().setMasterConnectionPoolSize(this.poolSize);
            config.useClusterServers().setIdleConnectionTimeout(this.timeout);
            config.useClusterServers().setRetryAttempts(this.retryAttempts);

        } else {
            // Only the two pool sizes are set here; the subscription, timeout and retry settings
            // read above apply to cluster mode alone.
            SingleServerConfig singleServerConfig = config.useSingleServer();
            singleServerConfig.setAddress("redis://" + this.host + ":" + this.port);
            if (StringUtils.isNotBlank(password)) {
                singleServerConfig.setPassword(password);
            }
            singleServerConfig.setConnectionMinimumIdleSize(this.singleMinimumIdleSize);
            singleServerConfig.setConnectionPoolSize(this.singlePoolSize);
        }

        // The config must be complete at this point, because the client is built from it here.
        return Redisson.create(config);
    }

}
