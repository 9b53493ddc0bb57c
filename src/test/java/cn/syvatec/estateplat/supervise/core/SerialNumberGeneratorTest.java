/*
 * Checks serial numbers built from a prefix, today's yyyyMMdd date and a zero-padded daily counter
 * kept in Redis at localhost, so the tests need that server running. A nanoTime-based Redis key
 * prefix gives each run fresh counters, and the second test captures what main prints.
 */
package cn.syvatec.estateplat.supervise.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.supervise.core.utils.string.SerialNumberGenerator;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.jupiter.api.Test;

import redis.clients.jedis.Jedis;

/** 023_core's SerialNumberGenerator: prefix + yyyyMMdd + the day's counter from Redis (localhost), zero-padded. */
class SerialNumberGeneratorTest {

    @Test
    void givesTheDaysSerialNumbersInItsFormat() {
        String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
        // Unique per run, so counters start at 1 and keys from earlier runs cannot shift the
        // expected 00001.
        String redisPrefix = "TEST" + System.nanoTime();

        // Width 5 pads the counter to 00001, and the next call on the same key gets 00002.
        assertEquals("441823" + day + "00001", SerialNumberGenerator.generateBh("441823", 5, redisPrefix));
        assertEquals("441823" + day + "00002", SerialNumberGenerator.generateBh("441823", 5, redisPrefix));
        // another prefix counts on its own; a null prefix counts as ""
        assertEquals(day + "001", SerialNumberGenerator.generateBh(null, 3, redisPrefix));
        try (Jedis jedis = new Jedis("localhost")) {
            // The key is redisPrefix, a colon, the number prefix, the day and LSH. Its TTL must be
            // positive and at most one day.
            long ttl = jedis.ttl(redisPrefix + ":441823" + day + "LSH");
            assertTrue(ttl > 0 && ttl <= 24 * 60 * 60, "the day's key expires: " + ttl);
        }
    }

    @Test
    void mainPrintsAWtbhNumber() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush puts the printed text in the buffer by the time main returns, and finally
        // restores System.out even if main throws.
        System.setOut(new PrintStream(printed, true));
        try {
            SerialNumberGenerator.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
        // The printed number must be the prefix, today's date and at least five counter digits.
        assertTrue(printed.toString().trim().matches("441823" + day + "\\d{5,}"), printed.toString());
    }
}
