package cn.syvatec.estateplat.currency.util;

/**
 * 010's codes.
 */
public final class Constants {

    private Constants() {
    }

    /**
     * The charge states with which the judicial platform may end a project: paid ("0", as the self-help
     * payment records it).
     */
    public static final String[] SFZT_BJ = {"0"};

    /**
     * The project states of a project on the register (登簿): done ("1") and "2", as the register's queries take them.
     */
    public static final String[] XMZT_DB = {"1", "2"};
}
