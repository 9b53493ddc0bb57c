package cn.syvatec.estateplat.server.utils;

/**
 * The registration server's constants.
 */
public class Constants {

    private Constants() {
    }

    /**
     * 权属状态 of a right: 临时, 现势, 历史.
     */
    public static final Integer QLLX_QSZT_LS = 0;
    public static final Integer QLLX_QSZT_XS = 1;
    public static final Integer QLLX_QSZT_HR = 2;
}
