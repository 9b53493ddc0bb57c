/*
 * Builds identifier strings from random UUIDs with the dashes removed.
 */
package cn.syvatec.estateplat.supervise.core.utils.string;

import java.util.UUID;

/**
 * 主键生成器
 */
public class UUIDGenerator {

    /**
     * 32位UUID（去掉“-”）
     */
    public static String generate32() {
        // The 36-character UUID text minus its four dashes leaves 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * 18位主键
     */
    public static String generate18() {
        // Takes the first 18 of those 32 characters.
        return generate32().substring(0, 18);
    }
}
