package cn.syvatec.estateplat.currency.util;

import com.alnerex.config.AppConfig;

import java.util.Arrays;
import java.util.List;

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

    /**
     * Whether the shared exchange's data of a seizure or advance notice also takes the data of its release (共享推送注销;
     * setting currency.share.tszx.enable, "true" to take it).
     */
    public static final String SHARE_TSZX_ENABLE = AppConfig.getProperty("currency.share.tszx.enable");

    /**
     * The kinds of advance notice (预告登记种类) of a sale ("1", "2") and of a mortgage ("3", "4"), as the register's
     * queries read them.
     */
    public static final String[] YGDJZL_YG = {"1", "2"};
    public static final String[] YGDJZL_DY = {"3", "4"};

    /**
     * The right types of forests (林权: 10, 11, 12) and sea areas (海域: 15, 16), whose area is the parcel's or sea area's.
     */
    public static final String[] BDC_QLLX_LQ_HY = {"10", "11", "12", "15", "16"};

    /**
     * The application types without an obligor (setting currency.sqlx.noywr), the seizures of an old right without a unit
     * (currency.sqlx.nobdcdy.gdcf) and the regions whose mortgages carry the highest amount of the claims
     * (currency.zgzqqdse.dqdm), those whose imported contract brings its sellers as obligors (currency.sqlx.ygyd):
     * codes separated by commas, none when empty.
     */
    public static final String[] BDC_SQLX_NO_YWR = StringUtils.split(StringUtils.defaultString(AppConfig.getProperty("currency.sqlx.noywr")), ",");
    public static final String[] SQLX_NOBDCDY_GDCF = StringUtils.split(StringUtils.defaultString(AppConfig.getProperty("currency.sqlx.nobdcdy.gdcf")), ",");
    public static final String[] BDC_SQLX_YGYD = StringUtils.split(StringUtils.defaultString(AppConfig.getProperty("currency.sqlx.ygyd")), ",");
    public static final String[] ZGZQQDSE_DQ_CODE = StringUtils.split(StringUtils.defaultString(AppConfig.getProperty("currency.zgzqqdse.dqdm")), ",");

    /**
     * The numbers of the archive (档案) and housing (住房: with a house 有房, without 无房) queries, made by
     * GxYcslWlbService.getCxLsh: the sequence of each, the pattern (${year}${month}${day}, then the serial of the length
     * given) and that length.
     */
    public static final String DACX_CXBH_SEQUENCE = "gx_dacx_cxbh";
    public static final String DACX_CXBH_EXAMPLE = "DA${year}${month}${day}${lsh}";
    public static final int DACX_CXBH_LSHLENGTH = 6;
    public static final String ZFCX_YFCX_CXBH_SEQUENCE = "gx_zfcx_yfcx_cxbh";
    public static final String ZFCX_YFCX_CXBH_EXAMPLE = "YF${year}${month}${day}${lsh}";
    public static final String ZFCX_WFCX_CXBH_SEQUENCE = "gx_zfcx_wfcx_cxbh";
    public static final String ZFCX_WFCX_CXBH_EXAMPLE = "WF${year}${month}${day}${lsh}";
    public static final int ZFCX_CXBH_LSHLENGTH = 6;

    /**
     * The uses of a house (定着物用途) that the housing query counts as housing (setting currency.zfcx.dzwyt, the codes
     * separated by commas; every use when empty).
     */
    public static final List<String> ZFCX_DZWYT = Arrays.asList(StringUtils.split(StringUtils.defaultString(AppConfig.getProperty("currency.zfcx.dzwyt")), ","));

    /** An e-certificate's state when it is made: current (现势). */
    public static final String ZZZT_XS = "现势";
}
