/*
 * Lists coordinate system names as public static String constants, each holding text identical to
 * its own identifier, so a constant and its literal can be used in place of each other. The names
 * fall under the Xian_1980 and Beijing_1954 datums, each with a bare name, a GCS_ name, and
 * 3_Degree_GK names indexed either by zone number or by a CM_ longitude suffix, plus a single
 * GCS_WGS_1984 entry. The class has no methods.
 */
package com.alnerex.webgis.util;

/**
 * 坐标系列表（只列出部分）
 */
public class CoordinateSystemType {
    public final static String Xian_1980 = "Xian_1980";
    /**
     * Xian_1980 zone numbers run from 39 to 45 with no gaps.
     */
    public static final String Xian_1980_3_Degree_GK_Zone_39 = "Xian_1980_3_Degree_GK_Zone_39";
    public static final String Xian_1980_3_Degree_GK_Zone_40 = "Xian_1980_3_Degree_GK_Zone_40";
    public static final String Xian_1980_3_Degree_GK_Zone_41 = "Xian_1980_3_Degree_GK_Zone_41";
    public static final String Xian_1980_3_Degree_GK_Zone_42 = "Xian_1980_3_Degree_GK_Zone_42";
    public static final String Xian_1980_3_Degree_GK_Zone_43 = "Xian_1980_3_Degree_GK_Zone_43";
    public static final String Xian_1980_3_Degree_GK_Zone_44 = "Xian_1980_3_Degree_GK_Zone_44";
    public static final String Xian_1980_3_Degree_GK_Zone_45 = "Xian_1980_3_Degree_GK_Zone_45";
    /**
     * The CM_ names step by 3 degrees from 120E to 135E, six entries for each datum.
     */
    public static final String Xian_1980_3_Degree_GK_CM_120E = "Xian_1980_3_Degree_GK_CM_120E";
    public static final String Xian_1980_3_Degree_GK_CM_123E = "Xian_1980_3_Degree_GK_CM_123E";
    public static final String Xian_1980_3_Degree_GK_CM_126E = "Xian_1980_3_Degree_GK_CM_126E";
    public static final String Xian_1980_3_Degree_GK_CM_129E = "Xian_1980_3_Degree_GK_CM_129E";
    public static final String Xian_1980_3_Degree_GK_CM_132E = "Xian_1980_3_Degree_GK_CM_132E";
    public static final String Xian_1980_3_Degree_GK_CM_135E = "Xian_1980_3_Degree_GK_CM_135E";
    public static final String GCS_Xian_1980 = "GCS_Xian_1980";
    public static final String Beijing_1954 = "Beijing_1954";
    /**
     * The Beijing_1954 zone numbers start at 40 and run to 45, one fewer than the Xian_1980 zones.
     */
    public static final String Beijing_1954_3_Degree_GK_Zone_40 = "Beijing_1954_3_Degree_GK_Zone_40";
    public static final String Beijing_1954_3_Degree_GK_Zone_41 = "Beijing_1954_3_Degree_GK_Zone_41";
    public static final String Beijing_1954_3_Degree_GK_Zone_42 = "Beijing_1954_3_Degree_GK_Zone_42";
    public static final String Beijing_1954_3_Degree_GK_Zone_43 = "Beijing_1954_3_Degree_GK_Zone_43";
    public static final String Beijing_1954_3_Degree_GK_Zone_44 = "Beijing_1954_3_Degree_GK_Zone_44";
    public static final String Beijing_1954_3_Degree_GK_Zone_45 = "Beijing_1954_3_Degree_GK_Zone_45";
    public static final String Beijing_1954_3_Degree_GK_CM_120E = "Beijing_1954_3_Degree_GK_CM_120E";
    public static final String Beijing_1954_3_Degree_GK_CM_123E = "Beijing_1954_3_Degree_GK_CM_123E";
    public static final String Beijing_1954_3_Degree_GK_CM_126E = "Beijing_1954_3_Degree_GK_CM_126E";
    public static final String Beijing_1954_3_Degree_GK_CM_129E = "Beijing_1954_3_Degree_GK_CM_129E";
    public static final String Beijing_1954_3_Degree_GK_CM_132E = "Beijing_1954_3_Degree_GK_CM_132E";
    public static final String Beijing_1954_3_Degree_GK_CM_135E = "Beijing_1954_3_Degree_GK_CM_135E";
    /**
     * The only zone name without a 3_Degree part, and the only one whose zone number carries an N
     * suffix.
     */
    public static final String Beijing_1954_GK_Zone_23N = "Beijing_1954_GK_Zone_23N";
    public static final String GCS_Beijing_1954 = "GCS_Beijing_1954";
    /**
     * The only entry belonging to neither Xian_1980 nor Beijing_1954.
     */
    public static final String GCS_WGS_1984 = "GCS_WGS_1984";
}
