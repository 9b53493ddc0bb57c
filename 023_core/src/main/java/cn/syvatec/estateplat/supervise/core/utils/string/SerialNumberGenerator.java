/*
 * Hands out per-day serial numbers from a Redis counter and formats them as prefix, date and
 * zero-padded count. One static Jedis connection, opened at class load, serves every call.
 */
package cn.syvatec.estateplat.supervise.core.utils.string;

import cn.hutool.core.lang.Console;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.springframework.beans.factory.annotation.Value;

import redis.clients.jedis.Jedis;

/**
 * 流水号生成器
 *
 */
public class SerialNumberGenerator {
    /**
     * 连接 redis
     */
    private static Jedis jedis;
    @Value("${spring.redis.host}")
    private static String host;

    static {
        if (host == null){
            host = "localhost";
        }
        jedis = new Jedis(host);
    }

    private static final String LSH = "LSH";


    /**
     * 根据前缀和redisKey前缀生成流水
     *
     * @param prefix
     * @param redisPrefixKey
     * @return 根据前缀加当天日期作为redis key，返回该key的自增流水号
     */
    public long generateSerialNumberByDay(String prefix, String redisPrefixKey) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        // Key example: prefix "441823" and redisPrefixKey "WTBH" give "WTBH:441823" + yyyyMMdd +
        // "LSH". Each prefix and each day therefore gets its own counter, which starts again at 1.
        String redisKey = redisPrefixKey + ":" + prefix + sdf.format(new Date()) + LSH;
        long serialNumber = jedis.incr(redisKey);
        // 当天首次生成时设置一天的过期时间
        if (serialNumber == 1) {
            jedis.expire(redisKey, 24 * 60 * 60);
        }
        return serialNumber;
    }

    /**
     * 生成请求编号
     *
     * @param lshLen
     * @return
     */
    public static String generateBh(String prefix, Integer lshLen, String redisPrefixKey) {
        if (prefix == null) {
            prefix = "";
        }
        // With lshLen 5 the format is "%s%2$tY%2$tm%2$td%3$05d": prefix, then the calendar's year,
        // month and day, then the counter padded to 5 digits. Counter 7 yields prefix + yyyyMMdd +
        // "00007", and counters wider than lshLen are not cut.
        String formatter = "%s%2$tY%2$tm%2$td%3$0" + lshLen + "d";
        String timeStamp = String.format(formatter, prefix,
                Calendar.getInstance(), new SerialNumberGenerator().generateSerialNumberByDay(prefix, redisPrefixKey));
        return timeStamp;
    }

    public static void main(String[] args) {
        String s1 = SerialNumberGenerator.generateBh("441823", 5, "WTBH");
        Console.log(s1);
    }

}
