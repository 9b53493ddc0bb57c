/*
 * Holds the shared string codes for subject category, filing and status fields, change states,
 * relation types, sort direction, business type and application type. Every member is a public
 * static final String initialised from a literal, so it is a compile-time constant copied into
 * each class that uses it, and those classes must be recompiled when a value here changes.
 */
package cn.syvatec.estateplat.employment.subject.util;

public class Constants {
    /**
     * 从业主体类别
     * 1企业，2人员
     */
    public static final String CYZTLB_QY = "1";
    /**
     * Several groups below reuse the literals "1" and "2", so a bare value does not show which
     * group it belongs to; compare it against the constant of the matching group.
     */
    public static final String CYZTLB_RY = "2";
    /**
     * 从业状态-备案状态
     */
    public static final String CYZTBAZT_CG = "101";
    public static final String CYZTBAZT_ZX = "201";
    /**
     * 从业主体-企业
     * 从业企业-状态
     * 1*正常，2*注销
     */
    public static final String CYQYZT_ZC = "1";
    public static final String CYQYZT_ZX = "2";
    /**
     * 从业主体-人员
     * 从业人员-状态
     * 1*正常，2*注销
     */
    public static final String CYRYZT_ZC = "1";
    public static final String CYRYZT_ZX = "2";
    /**
     * 从业主体-企业
     * 从业企业-类别
     */
    public static final String CYQYLB_WY = "4";
    public static final String CYQYLB_CH = "5";
    /**
     * Enterprise and personnel category codes do not follow the same order: CYQYLB_WY is "4" while
     * CYRYLB_WY is "3", and CYQYLB_GJ is "3" while CYRYLB_GJ is "5". Codes with the same suffix
     * therefore cannot be swapped between the two groups.
     */
    public static final String CYQYLB_GJ = "3";
    /**
     * 从业主体-人员
     * 从业人员-专业类别
     */
    public static final String CYRYLB_WY = "3";
    public static final String CYRYLB_CH = "4";
    public static final String CYRYLB_GJ = "5";
    /**
     * 排序
     */
    public static final String ORDERTYPE_PRE = "pre";
    public static final String ORDERTYPE_NEXT = "next";

    /**
     * 有效性
     * 1*有效，2*无效
     */
    public static final String YXX_YX="1";
    public static final String YXX_WX="2";

    /**
     * 从业主体-企业
     * 从业企业变更状态
     */

    public static final String CYQYBG_BGCG="101";
    public static final String CYQYBG_ZZBG="102";
    public static final String CYQYBG_TGBG="105";
    public static final String CYQYBG_BTGBG="301";

    /**
     * 业务类型
     * QY*企业
     */
    public static final String YWLX_QY="QY";

    /**
     * @Description: 从业主体类别
     */
    public static final String CYZTTYPE_QY = "cyqy";
    public static final String CYZTTYPE_RY = "cyry";

    /**
     * @Description: 从业主体企业归属类别,1:独立,2:归集
     */
    public static final String CYZTQYBG_LY = "1";
    public static final String CYZTJGQYGL_LY = "2";

    /**
     * @Description: 子企业归属类别,1:母子公司,2:委托协商
     */
    public static final String GLGX_MZQY = "1";
    public static final String GLGX_WTXS = "2";

    /**
     * @Description: 母子企业关系状态 1:待确认, 2:已确认,3:已解绑
     */
    public static final String GLZT_DQR = "1";
    public static final String GLZT_QR = "2";
    public static final String GLZT_JJ = "3";

    /**
     * 申请类型
     */
    public static final String SQLX_QYSQ = "100";
    public static final String SQLX_RYSQ = "200";
    public static final String SQLX_QYBG = "300";
}
