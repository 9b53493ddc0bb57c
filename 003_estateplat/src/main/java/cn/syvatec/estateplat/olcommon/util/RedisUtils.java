package cn.syvatec.estateplat.olcommon.util;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.redis.core.RedisTemplate;

/**
 * The part's Redis cache: values by key, kept for good or for a number of seconds (over the program's redisTemplate).
 */
public class RedisUtils implements Serializable {

    @Autowired
    @Qualifier("redisTemplate")
    private transient RedisTemplate<Object, Object> redisTemplate;

    /** The value kept under the key (null when none). */
    public Object get(String key) {
        return key == null ? null : redisTemplate.opsForValue().get(key);
    }

    /** Keeps the value under the key for good. */
    public boolean set(String key, Object value) {
        redisTemplate.opsForValue().set(key, value);
        return true;
    }

    /** Keeps the value under the key for the given seconds (for good when they are not positive). */
    public boolean set(String key, Object value, long time) {
        if (time > 0) {
            redisTemplate.opsForValue().set(key, value, time, TimeUnit.SECONDS);
        } else {
            redisTemplate.opsForValue().set(key, value);
        }
        return true;
    }
}
