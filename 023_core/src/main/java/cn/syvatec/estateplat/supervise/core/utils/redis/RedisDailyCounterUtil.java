/*
 * Keeps Redis bookkeeping that is bucketed by day. addCatchKeySet records key names in a set named
 * after today's date, and getCatchKeySet reads such a set back by its full key, which formatSetKey
 * produces for a given date string. increment and getCount maintain numeric counters through a
 * separate template qualified as longRedisTemplate.
 */
package cn.syvatec.estateplat.supervise.core.utils.redis;

import cn.hutool.core.date.DateUtil;

import java.util.Date;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.core.SetOperations;
import org.springframework.stereotype.Component;

@Component
public class RedisDailyCounterUtil {

    @Resource
    private RedisTemplate<String, Object> redisTemplate;


    @Autowired
    @Qualifier("longRedisTemplate")
    private RedisTemplate<String, Object> longRedisTemplate;


    private static final String SET_KEY = "DAILY_SET_KEY";

    /**
     * 创建或更新 redis集合
     * @param setvalue
     */
    public void addCatchKeySet(String setvalue) {
        // Skips the add when a Redis key with that exact name already exists. This checks key
        // existence, not membership in the set.
        boolean flag = redisTemplate.hasKey(setvalue);
        if(flag){
            return;
        }
        // formatCatchKey("") yields "_" plus today's yyyyMMdd, so the set key matches
        // formatSetKey(today). Each add resets the set's expiry to 240 hours, which is 10 days.
        String setkey = SET_KEY+formatCatchKey("");
        // 第一步：获取操作 Set 的对象
        SetOperations setOps = redisTemplate.opsForSet();
        // 第二步：操作 Set，新增 member setvalue
        setOps.add(setkey, setvalue);
        // 设置10天过期时间
        redisTemplate.expire(setkey,240,TimeUnit.HOURS);
    }

    /**
     * 获取yyyyMMdd集合;
     * @param setkey
     * @return
     */
    public Set getCatchKeySet(String setkey) {
        // 第一步：获取操作 Set 的对象
        SetOperations setOps = redisTemplate.opsForSet();
        // 第二步：获取集合 setkey 的成员列表
        return setOps.members(setkey);
    }

    /**
     * 生成 redis set集合key
     * @param datestr
     * @return
     */
    public String formatSetKey(String datestr) {
        // For a yyyyMMdd string this produces the same key that addCatchKeySet wrote on that day.
        return SET_KEY+ "_" + datestr;
    }

    /**
     * 生成 catchkey
     * @param keyword 操作标识
     * @return
     */
    public String formatCatchKey(String keyword) {
        // Appends today's date as yyyyMMdd, so the same keyword gives a different key each day.
        return keyword + "_" + DateUtil.format(new Date(),"yyyyMMdd");
    }

    /**
     * 每日为key自增长指定值
     * @param key
     * @param count
     */
    public Long increment(String key,long count,int timeout){
        if (longRedisTemplate == null){
            throw new  NullPointerException("RedisTemplate为空！");
        }
        // When the key is absent, INCRBY creates it from 0 and returns count. No expiry is set on
        // this path; timeout applies only from the second call onward.
        if (Boolean.FALSE.equals(longRedisTemplate.hasKey(key))) {
            //一次性操作
            Long increment = longRedisTemplate.opsForValue().increment(key, count);
            return increment;
        }else{
            // Takes a 30-second lock key with SET NX. If another caller holds it, the method calls
            // itself again until the lock is free.
            String lockKey = key + "_LOCK";
            boolean lock = longRedisTemplate.opsForValue().setIfAbsent(lockKey, 1, 30, TimeUnit.SECONDS);
            if(!lock){
                return this.increment(key,count,timeout);
            }
            // After incrementing, resets the key's lifetime to timeout hours. With timeout 24, the
            // counter expires 24 h after the last locked increment.
            Long increment = longRedisTemplate.opsForValue().increment(key, count);
            longRedisTemplate.expire(key,timeout, TimeUnit.HOURS);
            //清理锁
            longRedisTemplate.delete(lockKey);
            return increment;
        }
    }

    /**
     * 获取计数
     * @param catchKey
     */
    public Long getCount(String catchKey) {
        // Returns null for an absent key. The cast relies on the serializer of longRedisTemplate
        // yielding a Long.
        return (Long) longRedisTemplate.opsForValue().get(catchKey);

    }


}
