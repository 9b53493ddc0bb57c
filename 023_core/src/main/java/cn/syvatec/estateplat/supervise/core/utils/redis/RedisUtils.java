/*
 * Reads and writes Redis string values through the StringRedisTemplate given to the constructor.
 */
package cn.syvatec.estateplat.supervise.core.utils.redis;

import java.util.concurrent.TimeUnit;

import org.springframework.data.redis.core.StringRedisTemplate;

/**
 * Redis 字符串读写
 */
public class RedisUtils {

    private final StringRedisTemplate stringRedisTemplate;

    public RedisUtils(StringRedisTemplate stringRedisTemplate) {
        this.stringRedisTemplate = stringRedisTemplate;
    }

    public String getStringValue(String key) {
        // Returns null when the key does not exist.
        return stringRedisTemplate.opsForValue().get(key);
    }

    /**
     * 写入字符串，expireSeconds 秒后过期
     */
    public void addStringValue(String key, String value, int expireSeconds) {
        // Sets the value and its time to live in one call; for example, 600 keeps the key for ten
        // minutes.
        stringRedisTemplate.opsForValue().set(key, value, expireSeconds, TimeUnit.SECONDS);
    }
}
