package cn.syvatec.estateplat.chpc.client.utils;

/**
 * The client's constants.
 */
public final class Constants {

    /**
     * The states of a sales permit (预售/销售许可) in which its houses may no longer be changed: submitted (102) and
     * approved (103); a draft (101) may be.
     */
    public static final String[] UNCHANGE_SHZT = {"102", "103"};

    private Constants() {
    }
}
