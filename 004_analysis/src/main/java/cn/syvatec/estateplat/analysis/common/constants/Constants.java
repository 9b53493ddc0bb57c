package cn.syvatec.estateplat.analysis.common.constants;

import com.alnerex.config.AppConfig;

/**
 * The settings and codes that 004_analysis reads: the addresses of the applications it links to, the area code
 * of this installation and the platform's schema, from the program's settings; the state codes of rights.
 */
public class Constants {

    private Constants() {
    }

    /** The area code (行政区代码) of this installation. */
    public static final String PROPERTIES_AREAR_CODE = AppConfig.getProperty("dwdm");
    public static final String ANALYSIS_URL = AppConfig.getProperty("analysis.url");
    public static final String REPORT_URL = AppConfig.getProperty("report.url");
    public static final String PLATFORM_URL = AppConfig.getProperty("platform.url");
    public static final String SERVER_URL = AppConfig.getProperty("server.url");
    public static final String ARCHIVE_URL = AppConfig.getProperty("archive.url");
    public static final String PORTAL_URL = AppConfig.getProperty("portal.url");
    public static final String CAS_URL = AppConfig.getProperty("cas.url");
    public static final String FORM_URL = AppConfig.getProperty("form.url");
    public static final String FILECENTER_URL = AppConfig.getProperty("fileCenter.url");
    /** The schema (user) of the platform's tables. */
    public static final String PLATFORM_DB_USER = AppConfig.getProperty("egov.db.username");
    /** Whether long values are cut short in the query lists. */
    public static final String IS_NEED_ELLIPSIS = AppConfig.getProperty("analysis.isNeedEllipsis");

    /** The states (权属状态) of a right: temporary, current, history. */
    public static final Integer QLLX_QSZT_LS = 0;
    public static final Integer QLLX_QSZT_XS = 1;
    public static final Integer QLLX_QSZT_HR = 2;

    /** Printed (已打印) and not printed (未打印). */
    public static final String DYZT_YDY = "1";
    public static final String DYZT_WDY = "0";
}
