package cn.syvatec.estateplat.olcommon.util;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.redis.core.RedisCallback;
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

    /** Whether a value is kept under the key. */
    public boolean hasKey(String key) {
        return Boolean.TRUE.equals(redisTemplate.hasKey(key));
    }

    /** Drops the keys' values. */
    public void del(String... keys) {
        for (String key : keys) {
            redisTemplate.delete(key);
        }
    }

    /** The seconds the key's value is still kept (-1 for good, -2 when none). */
    public long getExpire(String key) {
        Long expire = redisTemplate.getExpire(key, TimeUnit.SECONDS);
        return expire == null ? -2 : expire;
    }

    /** The hash kept under the key. */
    public Map<Object, Object> hmget(String key) {
        return redisTemplate.opsForHash().entries(key);
    }

    /** Keeps the hash under the key. */
    public boolean hmset(String key, Map<String, Object> map) {
        redisTemplate.opsForHash().putAll(key, map);
        return true;
    }

    /** The keys kept that begin with the prefix (the keys are serialized, so each is read back and compared). */
    public Set<String> getKeys(String prefix) {
        return redisTemplate.execute((RedisCallback<Set<String>>) connection -> {
            Set<String> keys = new TreeSet<>();
            Set<byte[]> raw = connection.keys("*".getBytes());
            for (byte[] bytes : raw == null ? new TreeSet<byte[]>() : raw) {
                Object key;
                try {
                    key = redisTemplate.getKeySerializer().deserialize(bytes);
                } catch (RuntimeException e) {
                    continue;
                }
                if (key instanceof String && ((String) key).startsWith(prefix)) {
                    keys.add((String) key);
                }
            }
            return keys;
        });
    }
}
