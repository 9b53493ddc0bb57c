/*
 * Generates date-based serial numbers of the form prefix + yyyyMMdd + a zero-padded counter. The
 * counter lives in Redis under GENERATEID:key:prefixdate, so each business key, prefix and day has
 * its own sequence. A counter expires 24 hours after its last use.
 */
package cn.syvatec.estateplat.supervise.core.utils.redis;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Component;

/**
 * Redis 生成ID组件类 每次新增 key, 每次访问key过期时间设置为24小时
 **/
@Component
public class RedisGenerateIDUtils {

    @Resource
    @Qualifier("xtzlRedisTemplate")
    private RedisTemplate<String, Object> xtzlRedisTemplate;

    //key前缀
    private static final String PREFIX = "GENERATEID:";

    public static final String PURE_DATE_PATTERN = "yyyyMMdd";

    /**
     * @param prefix 用来指定ID生成的业务前缀
     * @param lshLen 流水号位数
     * @param key    Redis key 的自定义业务标识 用来区分ID生成规则
     * @return
     */
    public String generateBh(String prefix, int lshLen, String key) {
        // A null or empty prefix becomes "". For example, prefix "BH", lshLen 4 and counter 7 give
        // "BH" followed by the date and "0007".
        prefix = StringUtils.defaultIfEmpty(prefix, "") +
                new SimpleDateFormat(PURE_DATE_PATTERN).format(new Date());
        String cacheKey = PREFIX + key + ":" + prefix;

        Long incr = getIncr(cacheKey);
        // The width only pads and never truncates, so with lshLen 4 a counter of 12345 prints all
        // five digits.
        String format = "%0" + lshLen + "d";
        return prefix + String.format(format, incr);
    }



    /**
     * The first call on an absent key creates it with value 1 and a 24-hour expiry. Later calls
     * take a 30-second SET NX lock, retry recursively while it is held, then increment, refresh
     * the 24-hour expiry and delete the lock.
     */
    private Long getIncr(String cacheKey){
        if (xtzlRedisTemplate == null){
            throw new  NullPointerException("RedisTemplate为空！");
        }
        if (Boolean.FALSE.equals(xtzlRedisTemplate.hasKey(cacheKey))) {
            //一次性操作
            Long increment = xtzlRedisTemplate.opsForValue().increment(cacheKey);
            xtzlRedisTemplate.expire(cacheKey,24,TimeUnit.HOURS);
            return increment;
        }else{
            String lockKey = cacheKey + "_LOCK";
            boolean lock = xtzlRedisTemplate.opsForValue().setIfAbsent(lockKey, 1, 30, TimeUnit.SECONDS);
            if(!lock){
                return this.getIncr(cacheKey);
            }
            Long increment = xtzlRedisTemplate.opsForValue().increment(cacheKey);
            xtzlRedisTemplate.expire(cacheKey,24,TimeUnit.HOURS);
            //清理锁
            xtzlRedisTemplate.delete(lockKey);
            return increment;
        }
    }

}
