package cn.syvatec.estateplat.server.utils;

import com.alnerex.config.AppConfig;

import org.apache.commons.lang3.StringUtils;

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

    /**
     * The application kinds (申请类型) whose archive number is a project's (淮单, by workflow), setting
     * server.sqlx.pldah; the others take a unit's (淮).
     */
    public static final String[] SQLX_PLDAH = StringUtils.split(StringUtils.defaultString(AppConfig.getProperty("server.sqlx.pldah")), ",");

    /**
     * The application kinds (申请类型) of a house mortgage's first registration (房屋抵押首次登记), setting
     * server.sqlx.fwdyscdj.
     */
    public static final String[] SQLX_FWDYSCDJ_DM = StringUtils.split(StringUtils.defaultString(AppConfig.getProperty("server.sqlx.fwdyscdj")), ",");
}
