package cn.syvatec.estateplat.currency.util;

import com.alnerex.config.AppConfig;

import org.apache.commons.lang3.StringUtils;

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

    /**
     * The application types that release a seizure (解封), whose online applications take their project from the seizure
     * (setting currency.sqlx.jf, the types' codes separated by commas; none when empty).
     */
    public static final String[] SQLX_JF = StringUtils.split(StringUtils.defaultString(AppConfig.getProperty("currency.sqlx.jf")), ",");
}
