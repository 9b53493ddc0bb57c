package cn.syvatec.estateplat.utils;

/**
 * 主键生成: 32 hex characters from a random UUID, without dashes.
 */
public final class UUID {

    private UUID() {
    }

    public static String hex32() {
        return java.util.UUID.randomUUID().toString().replace("-", "");
    }
}
