package cn.syvatec.estateplat.form.utils;

/**
 * The forms' constants. The lists of application types (申请类型, bdc_zd_sqlx.dm) that take a branch of their own are
 * the maker's code lists: none is named here, so no application type takes
 * those branches until a code is added to its list.
 */
public final class Constants {

    /** 权属状态: 现势 (in force) */
    public static final Integer QLLX_QSZT_XS = 1;

    /* the application types of each kind, as the names say */
    public static final String[] SQLX_hblc_zlc = {};
    public static final String[] SQLX_NOWATT_SQLX = {};
    public static final String[] SQLX_YGDY_DM = {};
    public static final String[] SQLX_DYAQ_BDBZQSE_EXCLUDE_DM = {};
    public static final String[] SQLX_DYSW = {};
    public static final String[] SQLX_DY_ZXDJ = {};
    public static final String[] SQLX_CTD_ZXDJ = {};
    public static final String[] SQLX_ZJJZW_DM = {};
    public static final String[] SQLX_ZJJZW_FW_DM = {};
    public static final String[] SQLX_ZXCFDJ_DM = {};
    public static final String[] YGDJLX_ISYGDY = {};

    private Constants() {
    }
}
