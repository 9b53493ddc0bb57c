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

    /**
     * Whether a notice's cancellation gives the workflow's transfer or mortgage projects the notice's proof number as
     * their earlier certificate number (修改项目原不动产权证号), setting server.xgxmybdcqzh.
     */
    public static final boolean xgXmYbdcqzh = Boolean.parseBoolean(AppConfig.getProperty("server.xgxmybdcqzh"));

    /**
     * The kinds (ygdjzl) of a mortgage's notice (抵押预告): 3 and 4, those that the notices' mortgage change
     * (CreatProjectYgZydjServiceImpl) takes.
     */
    public static final String[] YG_YGDJZL_DY = {"3", "4"};
}
