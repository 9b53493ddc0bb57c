/*
 * Gathers the shared codes of the online registration platform in one place: string and integer
 * codes for statuses, roles, region codes, document types and cache table keys, plus settings read
 * through AppConfig. Literal-valued final fields are compile-time constants that Java copies into
 * every class reading them, so an edited value takes effect only after those classes are rebuilt.
 * Fields built from AppConfig, StringUtils, CommonUtil or System run once, top to bottom, when the
 * class is first initialized. A configuration change after that is not seen, and an exception from
 * any of those initializers stops the class from loading. Many codes are "0"/"1" strings whose
 * meaning flips between groups, so each check must use the constant of its own group.
 */
package cn.syvatec.estateplat.olcommon.util;

import cn.syvatec.estateplat.utils.CommonUtil;

import com.alnerex.config.AppConfig;

import java.io.File;

import org.apache.commons.lang3.StringUtils;

/**
 * Declares no methods or constructor and every member is static, so the class is only read through
 * its name; its state is fixed once static initialization has finished.
 */
public class Constants {

    /**
     * The value is whatever AppConfig returns for the key at class initialization, with no default
     * applied here; later edits to the configuration are not seen until the class is loaded again.
     */
    public static final String SECRET_KEY = AppConfig.getProperty("SECRET_KEY");    // 密钥秘钥用于数据加密
    public static final String AES_KEY = AppConfig.getProperty("AES_KEY");    // AES加密
    public static final String MD5_SALT = AppConfig.getProperty("MD5_SALT");    // md5添加加密
    /**
     * Held as the raw configuration text, while the next flag goes through the boolean accessor,
     * so the two switches are tested in different ways.
     */
    public static final String WHOLE_TEST_DATA = AppConfig.getProperty("whole.test.data");//是否使用试测数据
    public static final Boolean WHOLE_TM_DATA = AppConfig.getBooleanProperty("whole.tm.data");//是否使用通茂接口数据

	public final static int pageSize = 10;

	public final static String error = "error";

	/**
	 * 普通用户
	 */
	public final static String USER_LOGIN_TYPE_PERSON = "person";

	/**
	 * 组织
	 */
	public final static String USER_LOGIN_TYPE_ORGANIZE = "organize";

    /**
     * 对接
     */
    public final static String USER_LOGIN_TYPE_INTERFACE = "interface";

    /**
     * 页面顶部
     */
    public final static String WEB_FUNCTION_AREA_TOP = "1";

    /**
     * 页面左侧
     */
    public final static String WEB_FUNCTION_AREA_LEFT = "2";

    /**
     * A literal Chinese phrase rather than a code, so an equals check against it depends on every
     * character matching exactly.
     */
    public final static String SLXX_SUCCESS = "成功受理";

    /**
     * Like SLXX_SUCCESS these are display texts, not short codes, and they are matched character
     * for character.
     */
    public final static String CLF = "存量房";
    public final static String SPF = "商品房";

    /**
     * The two certificate kinds are the strings "1" and "2", not ints, so they must be compared
     * with equals.
     */
    public final static String CA_USER = "1"; //证书-个人
    public final static String CA_ORG = "2"; //证书-组织机构



    /**
     * Equal to String.valueOf(true) and String.valueOf(false), so a boolean turned into text
     * matches these constants with equals.
     */
    public final static String success_true = "true";  //成功
    public final static String success_false = "false";  //失败
    /**
     * Reverse convention: here "0" means yes and "1" means no, while IS_TRUE_ONE and IS_FALSE_ZERO
     * below use "1" for yes. A check must use the pair that belongs to the field being tested,
     * because "0" is true under one pair and false under the other.
     */
    public final static String IS_TRUE = "0";  //是
    public final static String IS_FALSE = "1";  //否
    public final static String IS_TRUE_ONE = "1";  //是
    public final static String IS_FALSE_ZERO = "0";  //否
    /**
     * The same 0, 1, 2 numbering (passed, not certified, rejected) appears again as Integer values
     * in SQXX_HQ_SFRZ_*, and this group adds "3" for pending. Both groups use 0 for the passed
     * state.
     */
    public final static String HQ_RZZT_TG = "0";  //认证通过
    public final static String HQ_RZZT_WRZ = "1";  //未认证
    public final static String HQ_RZZT_BH = "2";  //驳回
    public final static String HQ_RZZT_DRZ = "3";  //待认证
    /**
     * Push state starts at "0" for not pushed, so a record that was never pushed and one that was
     * reset share the same code.
     */
    public final static String TSZT_WTS = "0";  //未推送
    public final static String TSZT_TSCG = "1";  //推送成功
    public final static String TSZT_TSSB = "2";  //推送失败


    //人员角色
    public final static int role_admin = 1;//超管
    /**
     * Role codes are primitive ints, so == works. No two role ints in this class share a value, 7
     * is unused, and the rest range from 1 up to 5011.
     */
    public final static int role_user = 2;//登记员
    public final static int role_agency = 3;//协助申请

    public final static int role_developer = 4;//房地产开发公司管理员

    public final static int role_bank = 5;//银行管理员
    /**
     * 501 and 5011 begin with the same digits as the bank code 5 but are separate values. An
     * equality test keeps them apart, while a prefix test on their text would group them with 5.
     */
    public final static int role_bank_zh = 501;//银行系统批量账户
    public final static int role_zj = 5011;//浙江租赁用户


    public final static int role_dw = 6;//地税

    public final static int role_gzc = 8;//管网部门

    public final static int role_fy = 9;//福银系统人员

    public final static int role_rmfy = 10;

    public final static int role_ysry = 88;

    public final static int role_cwry = 888;

    public final static int role_ysgly = 89;

    public final static int role_djgly = 99;

    /**
     * Unlike the int role codes, this one is a String, so it cannot be compared with them through
     * == without first converting; no int role here has the value 0.
     */
    public final static String role_is_admin = "0";

    /**
     * Also a String. The number 66 is not used by any int role constant in this class.
     */
    public final static String role_universally = "66";


    public final static int role_ycslry = 15;//异常受理人员

    public final static int role_yzqyysry = 555;//盐城政企云验收人员

    public final static int role_hadjys = 101;//河南地籍验收人员

    public final static int role_ha_djzxshcx = 85;//河南登记中心审核

    public final static int role_swjs = 601;//税务集审

    public final static int role_dwjs = 602;//地维集审

    public final static int role_dsrfw = 70;//电商平台打印管理员

    public final static int role_cqb = 17;//测绘角色
    public final static int role_dzy = 18;//地质员角色

    /**
     * 444 is not used by any other role constant here, which keeps it apart as the note asks.
     */
    public final static int role_frzwwdl = 444;//法人不能为空的权限，注意不要与权限等级的权限代码冲突

    /**
     * Spelled roel_ in both names; references must use that exact spelling.
     */
    public final static int roel_djzx = 19;//登记中心人员

    public final static int roel_djzxslry = 191;//登记中心受理人员


    //审核状态
    public final static String shzt_wsh = "0";
    /**
     * Review states are the strings "0" through "29" with no gaps. Because they are text, lexical
     * order puts "10" before "2", so a range check must parse them to int first and an equality
     * check must use equals.
     */
    public final static String shzt_shz = "1";
    public final static String shzt_ytg = "2";
    public final static String shzt_wtg = "3";
    public final static String shzt_ystg = "4";
    public final static String shzt_ysbtg = "5";
    public final static String shzt_ch = "6";
    public final static String shzt_bj = "7";
    public final static String shzt_hqtg = "8";
    public final static String shzt_ysh = "9";
    public final static String shzt_hqbtg = "10";
    public final static String shzt_yhsc = "11";
    public final static String shzt_tsz = "12";
    public final static String shzt_fz = "13";
    public final static String shzt_db = "14";
    public final static String shzt_yqh = "15";
    public final static String shzt_cg = "16";
    public final static String shzt_sz = "17";
    public final static String shzt_ysq = "18";
    public final static String shzt_sqwtg = "19";
    public final static String shzt_tssb = "20";
    public final static String shzt_pjsb = "21";
    public final static String shzt_bjsb = "22";
    public final static String shzt_dzjsh = "23";
    public final static String shzt_zjshbtg = "24";
    public final static String shzt_zjshtg = "25";
    public final static String shzt_jtcyfwtc = "26";
    public final static String shzt_tswsjs = "27";
    public final static String shzt_ysltg = "28";
    public final static String shzt_hlwshz = "29";


    //标记状态：1未标记 2已标记
    public final static String smrx_wbj = "1";
    /**
     * This group starts at "1", not "0": "1" is unmarked and "2" is marked.
     */
    public final static String smrx_ybj = "2";

    //预约状态:0预约展示
    public final static String yyxx_yyzt = "0";
    //调查状态：1.已调查 0.未调查
    public final static String dczt_ydc = "1";
    /**
     * The survey flag uses "1" for done and "0" for not done, the same direction as IS_TRUE_ONE.
     */
    public final static String dczt_wdc = "0";

    //是否推送系统使用 0为否  1为是
    public final static String SFTSYS_NO = "0";
    /**
     * "1" means yes here, matching IS_TRUE_ONE rather than IS_TRUE.
     */
    public final static String SFTSYS_YES = "1";

    // 注册部门定义
    public final static String register_dwdm = AppConfig.getProperty("register.dwdm");
    /**
     * The department code, its name and the default worker all come from configuration, with no
     * fallback applied in this class.
     */
    public final static String register_dwdm_mc = AppConfig.getProperty("register.dwdm.mc");
    // 注册默认工作人
    public final static String register_dwdm_gzr = AppConfig.getProperty("register.dwdm.gzr");
    // 独特流程控制枚举属性
    public final static String same_dwdm_enum_nmg = AppConfig.getProperty("same.dwdm.enum.nmg");
    /**
     * Each flow-control value is read from its own configuration key; only the keys are fixed
     * here.
     */
    public final static String same_dwdm_enum_hh = AppConfig.getProperty("same.dwdm.enum.hh");
    public final static String same_dwdm_enum_ah = AppConfig.getProperty("same.dwdm.enum.ah");
    public final static String same_dwdm_enum_yz = AppConfig.getProperty("same.dwdm.enum.yz");
    public final static String same_dwdm_enum_ah_fjtsdj2 = AppConfig.getProperty("same.dwdm.enum.ah.fjtsdj2");

    public final static String dbty_dacx_image_qz_url = AppConfig.getProperty("dbty.dacx.image.qz.url");

    public final static String register_qx_mc = AppConfig.getProperty("register.qx.mc");

    /**
     * Region codes are held as six-character strings, so leading characters count and they must be
     * compared as text. The declarations are not in numeric order; for example, the 340122 entry
     * sits among the 32xxxx entries.
     */
    public final static String dwdm_chifeng = "150400"; // 赤峰市
    public final static String dwdm_eerduosi = "150600"; //鄂尔多斯
    public final static String dwdm_haicheng = "210381"; //海城
    public final static String dwdm_jinzhou = "210700"; //锦州市
    public final static String dwdm_chaoyangxian = "211321"; //朝阳县
    public final static String dwdm_jianping = "211322"; //建平县

    public final static String dwdm_changchun = "220100"; //长春市
    public final static String dwdm_haerbin = "230100"; //哈尔滨

    public final static String dwdm_taicang = "320585"; //太仓

    public final static String dwdm_daqing = "230600"; //大庆
    public final static String dwdm_yichun = "230700"; //伊春
    public final static String dwdm_tieli = "230781"; //铁力
    public final static String dwdm_jiamusi = "230800"; //佳木斯
    public final static String dwdm_boli = "230921"; //勃利县
    public final static String dwdm_mudanjiang = "231000"; //牡丹江
    public final static String dwdm_suihua = "231200"; //绥化
    public final static String dwdm_sys = "230500"; //双鸭山
    public final static String dwdm_heihe = "231102"; //黑河
    public final static String dwdm_xunke = "231123"; //逊克县
    public final static String dwdm_suiling = "231226"; //绥棱县


    /**
     * This entry is labelled as the standard edition in its comment, and its value follows the
     * same six-digit form as the region entries around it.
     */
    public final static String dwdm_biaozhun = "320000"; // 标准版
    public final static String dwdm_jiangyin = "320281"; // 江阴市
    public final static String dwdm_changzhou = "320400"; // 常州市
    public final static String dwdm_jintan = "320413"; // 金坛市
    public final static String dwdm_zhangjiagang = "320582"; // 张家港市
    public final static String dwdm_nantong = "320600"; // 南通市
    public final static String dwdm_rudong = "320623"; // 如东
    public final static String dwdm_haimen = "320684"; // 海门市
    public final static String dwdm_lianyungang = "320700"; // 连云港市
    public final static String dwdm_zhenjiang = "321100"; // 镇江
    public final static String dwdm_jurong = "321183"; // 句容
    public final static String dwdm_kunshan = "320583"; // 昆山市
    public final static String dwdm_huaian = "320800"; // 淮安市
    public final static String dwdm_jinhu = "320831"; // 金湖
    public final static String dwdm_yancheng = "320900"; // 盐城
    public final static String dwdm_xiangshui = "320921"; //响水县
    public final static String dwdm_binhai = "320922"; //滨海县
    public final static String dwdm_dongtai = "320981"; //东台市
    public final static String dwdm_yangzhou = "321000"; //扬州市
    public final static String dwdm_feidong = "340122"; //肥东
    public final static String dwdm_gaoyou = "321084"; // 高邮市
    public final static String dwdm_danyang = "321181"; // 丹阳市
    public final static String dwdm_taizhou = "321200"; //泰州
    public final static String dwdm_taixing = "321283"; //泰兴市
    public final static String dwdm_xinghua = "321281"; //兴化市
    public final static String dwdm_jingjiang = "321282"; //靖江市
    public final static String dwdm_hefei = "340100"; //合肥
    public final static String dwdm_wuhu = "340221"; //芜湖
    public final static String dwdm_wuwei = "340225"; //无为
    public final static String dwdm_bengbu = "340300";  //蚌埠
    public final static String dwdm_dangtu = "340521";  //当涂县
    public final static String dwdm_shucheng = "341523";  //舒城县
    public final static String dwdm_bozhou = "341600"; // 亳州
    public final static String dwdm_xuancheng = "341802"; // 宣城市
    public final static String dwdm_guangde = "341822"; // 广德县
    public final static String dwdm_qitaihe = "230900"; // 七台河
    public final static String dwdm_jianhu = "320925"; // 建湖
    public final static String dwdm_jixi = "341824"; // 绩溪县

    /**
     * 证书使用人类型-买卖双方-0
     */
    public final static String QLRLX_MMSF = "0";
    /**
     * 证书使用人类型-权利人-1
     */
    public final static String qlrlx_qlr = "1";
    /**
     * 证书使用人类型-义务人-2
     */
    public final static String qlrlx_ywr = "2";
    /**
     * 证书使用人类型-抵押权人-3
     */
    public final static String qlrlx_dyqr = "3";
    /**
     * 证书使用人类型-借款人-4
     */
    public final static String qlrlx_jkr = "4";
    /**
     * 证书使用人类型-原抵押权人-5
     */
    public final static String qlrlx_ydyqr = "5";

    /**
     * 证书使用人类型-公积金抵押权人-6
     */
    public final static String qlrlx_dyqrGjj = "6";
    /**
     * 证书使用人类型-不限制-9
     */
    public final static String QLRLX_ALL = "9";

    /**
     * 关系人类型-权利人
     */
    public final static String gxrlx_qlr = "qlr";

    /**
     * 关系人类型-义务人
     */
    public final static String gxrlx_ywr = "ywr";

    //档案信息
    public final static String archives_house = "fcxx";
    /**
     * Archive section keys are short lower-case strings, unlike the upper-case cache table keys
     * further down.
     */
    public final static String archives_mortgage = "dyxx";
    public final static String archives_seized = "cfxx";
    public final static String archives_objection = "yyxx";
    public final static String archives_attachment = "fjxx";

    //缴费状态
    public final static String jfzt_wjf = "0";/*未缴费*/
    /**
     * Payment states run from "0" to "8". The codes "7" and "8" carry no label here, so their
     * meaning has to come from where they are set.
     */
    public final static String jfzt_yjf = "1";/*已缴费*/
    public final static String jfzt_ytk = "2";/*已退款*/
    public final static String jfzt_tkz = "3";/*退款中*/
    public final static String jfzt_yqx = "4";/*已取消*/
    public final static String jfzt_bfjf = "5";/*部分缴费*/
    public final static String jfzt_tksb = "6";/*退款失败*/
    public final static String jfzt_why = "7";
    public final static String jfzt_bfjs = "8";


    //退款状态
    public final static String tkzt_wtk = "0";/*未退款*/
    /**
     * The refund-in-progress code differs by group: tkzt_tkz is "1", while jfzt_tkz in the payment
     * group is "3". A status read from a refund field must be checked against the tkzt constants.
     */
    public final static String tkzt_tkz = "1";/*退款中*/
    public final static String tkzt_tkcg = "2";/*退款成功*/
    public final static String tkzt_tksb = "3";/*退款失败*/
    public final static String tkzt_wfwctk = "4";

    //订单状态
    public final static String ddzt_gb = "0";/*关闭*/
    /**
     * Same value as DDZT_JH further down; either name matches an active order.
     */
    public final static String ddzt_jh = "1";/*启用*/

    //订单来源
    public final static String ddly_wx = "1";/*微信*/
    /**
     * The source numbering 1 WeChat, 2 web, 3 app also appears in orign_* and API_USER_*. This
     * group adds "4" for POS, where API_USER_OTHER uses "4" for other.
     */
    public final static String ddly_web = "2";/*网页*/
    public final static String ddly_app = "3";/*手机APP*/
    public final static String ddly_pos = "4";/*POS机*/

    //收费项目
    public final static String sfxm_djf = "登记费";/*登记费*/
    /**
     * Fee item names are stored as Chinese text, so a lookup by these constants matches names
     * rather than codes.
     */
    public final static String sfxm_wxzj = "维修资金";/*维修资金*/
    public final static String sfxm_tdcrj = "土地出让金";/* 土地出让金*/


//zdType
    public final static String table_name = "GX_YY_ZD_TYPE";
    /**
     * Every table name here shares the gx_yy_zd_ prefix and is lower-case, except table_name,
     * which is upper-case.
     */
    public final static String table_djlx = "gx_yy_zd_djlx";//登记类型
    public final static String table_sqlx = "gx_yy_zd_sqlx";//申请类型
    public final static String table_djyy = "gx_yy_zd_djyy";//登记原因
    public final static String table_tdyt = "gx_yy_zd_tdyt";//土地用途
    public final static String table_qllx = "gx_yy_zd_qllx";//权利类型
    public final static String table_gyfs = "gx_yy_zd_gyfs";//共有方式
    public final static String table_bdclx = "gx_yy_zd_bdclx";//不动产类型
    public final static String table_yt = "gx_yy_zd_yt";//用途
    public final static String table_fwyt = "gx_yy_zd_fwyt";//房屋用途
    public final static String table_zdzhqlxz = "gx_yy_zd_zdzhqlxz";//宗地宗海权利性质
    public final static String table_gzwlx = "gx_yy_zd_gzwlx";//构筑物类型
    public final static String table_mjdw = "gx_yy_zd_mjdw";//面积单位
    public final static String table_dkfs = "gx_yy_zd_dkfs";//贷款方式
    public final static String table_dyfs = "gx_yy_zd_dyfs";//抵押方式
    public final static String table_bank = "gx_yy_zd_bank";//银行
    public final static String table_spwxyy = "gx_yy_zd_spwxyy";
    public final static String table_spwxpj_myd = "gx_yy_zd_spwxpj_myd";//评价满意度
    public final static String table_spwxpj_jylf = "gx_yy_zd_spwxpj_jylf";
    public final static String table_spwxpj_jysj = "gx_yy_zd_spwxpj_jysj";
    public final static String table_spwxpj_tjd = "gx_yy_zd_spwxpj_tjd";//评价推荐度
    public final static String table_zjlx = "gx_yy_zd_zjlx";//证件类型

//redisUtils 字段含义
    public final static String redisUtils_table_djzx = "DJZX";//登记中心
    /**
     * Cache table keys are upper-case words. Several names below share a value, so two constants
     * can point at one cache table.
     */
    public final static String redisUtils_table_fjlx = "FJLX";//附件类型
    public final static String redisUtils_table_fjdm = "FJDM";//附件代码
    public final static String redisUtils_table_bdclx = "BDCLX";//不动产类型
    public final static String redisUtils_table_djlx = "DJLX";//登记类型
    public final static String redisUtils_table_dkfs = "DKFS";//贷款方式
    public final static String redisUtils_table_cflx = "CFLX";//查封类型
    public final static String redisUtils_table_dyfs = "DYFS";//抵押方式
    public final static String redisUtils_table_fkfs = "FKFS";//付款方式
    /**
     * Spelled in capitals, unlike most neighbours; the name and the value both have to be used
     * exactly as written.
     */
    public final static String REDISUTILS_TABLE_JGYH = "JGYH";
    public final static String redisUtils_table_fwjg = "FWJG";//房屋结构
    public final static String redisUtils_table_fwlx = "FWLX";//房屋类型
    public final static String redisUtils_table_fwtc = "FWTC";
    public final static String redisUtils_table_djzxzjh = "DJZXZJH";
    public final static String redisUtils_table_fwyt = "FWYT";//房屋用途
    public final static String redisUtils_table_fwxz = "FWXZ";//房屋性质
    public final static String redisUtils_table_gmspf = "GMSPF";//购买商品房
    public final static String redisUtils_table_gyfs = "GYFS";//共有方式
    public final static String redisUtils_table_gzwlx = "GZWLX";//构筑物类型
    public final static String redisUtils_table_hjlx = "HJLX";
    public final static String redisUtils_table_hyzt = "HYZT";//婚姻状态
    public final static String redisUtils_table_jffs = "JFFS";//缴费方式
    public final static String redisUtils_table_mjdw = "MJDW";//面积单位
    public final static String redisUtils_table_news_type = "NEWS_TYPE";//动态新闻分类
    public final static String redisUtils_table_qllx = "QLLX";//权利类型
    public final static String redisUtils_table_qlrlx = "QLRLX";//权利人类型
    public final static String redisUtils_table_qlrlb = "QLRLB";//权利人类别
    public final static String redisUtils_table_syqlx = "SYQLX";//所有权类型
    public final static String redisUtils_table_tdyt = "TDYT";//土地用途
    public final static String redisUtils_table_zjlx = "ZJLX";//证件类型
    public final static String redisUtils_table_djyy = "DJYY";//登记原因
    public final static String redisUtils_table_slzt = "SLZT";//受理状态
    public final static String redisUtils_table_jdzt_dj = "JDZT_DJ";//阶段状态(登记)
    public final static String redisUtils_table_jdzt_sw = "JDZT_SW";//阶段状态(税务)
    /**
     * Holds the same string "DKFS" as redisUtils_table_dkfs, so both names refer to one key.
     */
    public final static String redisutils_table_dkfs = "DKFS";//贷款方式
    /**
     * Holds the same string "JFFS" as redisUtils_table_jffs.
     */
    public final static String redisutils_table_jffs = "JFFS";//缴费方式
    public final static String redisutils_table_sfcd = "SFCD";
    public final static String redisUtils_table_czfs = "CZFS";//持证方式
    public final static String redisUtils_table_zdzhqlxz = "ZDZHQLXZ";//宗地宗海权利性质
    public final static String redisutils_table_sqxxygdjlx = "SQXXYGDJLX";//预告登记类型
    public final static String redisutils_table_wdxxxxlx = "WDXXXXLX";//我的消息-消息类型

    //税务
    public final static String redisutils_table_sqxxswpzzl = "SQXXSWPZZL";//凭证种类
    public final static String redisutils_table_sqxxswpzzg = "SQXXSWPZZG";//凭证字轨
    public final static String redisutils_table_sqxxswzsxm = "SQXXSWZSXM";//征收项目
    public final static String redisutils_table_sqxxswzspm = "SQXXSWZSPM";//征收品目
    public final static String redisutils_table_sqxxswzszm = "SQXXSWZSZM";//征收子目
    public final static String redisutils_table_sqxxswzgswskfj = "SQXXSWZGSWSKFJ";//主管税务所（科、分局）
    public final static String redisutils_table_sqxxswzsswjg = "SQXXSWZSSWJG";//征收税务机关
    public final static String redisutils_table_sqxxswskssswjg = "SQXXSWSKSSSWJG";//税款所属税务机关
    public final static String redisutils_table_jfzt = "JFZT";//缴费状态
    public final static String redisutils_table_djzxck = "DJZXCK";
    public final static String redisutils_table_lzfs = "LZFS";//领证方式
    public final static String redisutils_table_lqfs = "LQFS";//领取方式
    public final static String redisUtils_table_qlsdfs = "QLSDFS";//权利设定方式
    public final static String redisutils_table_dkfl = "DKFL";//贷款分类
    public final static String redisutils_table_pjlx = "PJLX";//票据类型
    public final static String redisutils_table_xzqh = "XZQH";//行政区划
    public final static String redisutils_table_xzqh_sqs_mc = "XZQHSQSMC";
    public final static String redisutils_table_yzdwmc = "YZDWMC";
    public final static String redisutils_table_fwcx = "FWCX";//房屋朝向
    public final static String redisutils_table_ghyt = "GHYT";
    public final static String redisutils_table_lz = "LZ";
    public final static String redisutils_table_sllb = "SLLB";
    public final static String redisutils_table_qy = "QY";//区域
    public final static String redisutils_table_sqdj = "SQDJ";
    public final static String redisutils_table_gj = "GJ";
    public final static String redisutils_table_mz = "MZ";
    public final static String redisutils_table_jyfs = "JYFS";//交易方式
    public final static String redisutils_table_qlxz = "QLXZ";//权利性质
    public final static String redisUtils_table_jtgx = "JTGX";
    public final static String redisutils_table_xzjd = "XZJD";//乡镇街道
    /**
     * The value "BMROLE" does not match the name ending, so searching the cache for "BM" will not
     * find this table.
     */
    public final static String redisutils_table_bm = "BMROLE";//部门
    public final static String redisutils_table_swzt = "SWZT";//税务状态
    public final static String redisutils_table_sstz_swzt = "SSTZSWZT";
    public final static String redisutils_table_fclx = "FCLX";//房产类型
    public final static String redisutils_table_ZGZQQDSS = "ZGZQQDSS";
    public final static String redisutils_table_fwxxly = "FWXXLY";//房屋信息来源
    public final static String redisutils_table_fwlb = "FWLB";//房屋类别
    public final static String redisutils_table_csqy = "CSQY";
    public final static String redisUtils_table_qsxz = "QSXZ";//权属性质
    public final static String redisutils_table_hydjlx = "HYDJLX";//婚姻登记类型
    public final static String redisutils_table_sex = "SEX";//性别
    public final static String redisUtils_table_fjzl ="FJZL"; //附件种类
    public final static String redisUtils_table_ryzl ="RYZL"; //人员种类
    public final static String redisUtils_table_yxwjlx= "YXWJLX";//影像文件类型
    public final static String redisUtils_table_jdxz= "JDXZ";
    /**
     * Same string "XZQH" as redisutils_table_xzqh, so both names reach the same key.
     */
    public final static String redisUtils_table_xzqh= "XZQH";//行政区划
    public final static String redisUtils_table_zsdw="ZSDW"; //征收单位
    public final static String redisUtils_table_skrzhlx="SKRZHLX"; //收款人账号类型
    public final static String redisUtils_table_sllx="SLLX"; //受理类型
    public final static String redisUtils_table_spzt="SPZT"; //审批状态
    public final static String redisUtils_table_dysw="DYSW"; //抵押顺位

    public final static String redisUtils_table_cxmd = "CXMD";
    public final static String redisUtils_table_jyhtlx = "JYHTLX";
    public final static String redisUtils_table_qsqszydx = "QSQSZYDX";
    public final static String redisUtils_table_cxyt = "CXYT";
    public final static String redisUtils_table_qszyfs = "QSZYFS";
    public final static String redisUtils_table_qszyyt = "QSZYYT";
    /**
     * This key uses an underscore while the next one uses a hyphen; each string must be matched
     * exactly.
     */
    public final static String redisUtils_table_qszydx_zlf = "QSZYDX_ZLF";
    public final static String redisUtils_table_qszydx_clf = "QSZYDX-CLF";
    public final static String redisUtils_table_swjgbm = "SWJGBM";

    //抵押
    public final static String redisUtils_table_sflj= "SFLJ";
    public final static String redisUtils_table_bz ="BZ"; //币种

    //查询
    public final static String redisUtils_table_sqsy = "SQSY";
    public final static String redisutils_table_zyjjfs = "ZYJJFS";

    //登记
    public final static String redisutils_table_dydklb = "DYDKLB";//抵押贷款类别
    public final static String redisutils_table_shbmid = "SHBMID";//审核部门
    public final static String redisutils_table_sfxm = "SFXM";// 收费项目
    public final static String REDISUTILS_TABLE_SFXMBZ = "SFXMBZ";//收费项目标准
    /**
     * The value "SFLX" differs from the field name sfxmlx.
     */
    public final static String redisutils_table_sfxmlx = "SFLX";//收费类型
    public final static String redisutils_table_sldw = "SLDW";//受理单位
    public final static String redisUtils_table_dywzr = "DYWZR";
    public final static String redisUtils_table_fssszl = "FSSSZL";//附属设施种类
    public final static String redisUtils_table_ywxl = "YWXL";//业务系列
    public final static String redisUtils_table_qdfs = "QDFS";//取得方式
    public final static String redisUtils_table_sqlx = "SQLX";//申请类型
    public final static String redisUtils_table_sqdjlx = "SQDJLX";//申请登记类型
    public final static String redisUtils_table_qsqszylb = "QSQSZYLB";
    public final static String redisUtils_table_zcqrbz = "ZCQRBZ";
    public final static String redisUtils_table_sfjzdyqjdywzrdm = "SFJZDYQJDYWZRDM";
    public final static String redisUtils_table_ajzt = "AJZT";//案件状态
    public final static String redisUtils_table_qszt = "QSZT";//权属状态
    public final static String redisUtils_table_sdqtdyt = "SDQTDYT";
    public final static String redisUtils_table_sdqfwyt = "SDQFWYT";
    public final static String redisUtils_table_ORGSHZT = "ORGSHZT";//用户注册-组织机构审核状态
    /**
     * Keys without a comment here have no label in this class; their meaning comes from the cache
     * content.
     */
    public final static String redisutils_table_yhzgx = "YHZGX";

    //地市专用字段
    public final static String redisutils_table_ddjffs = "DDJFFS"; //缴费方式
    public final static String redisutils_table_zxzk = "ZXZK";
    public final static String redisutils_table_bazt = "BAZT";//备案状态
    public final static String redisutils_table_gmfzxqsbz = "GMFZXQSBZ";
    public final static String redisutils_table_gzdjlx = "GZDJLX";
    public final static String redisutils_table_yhxx = "YHXX";
    public final static String redisutils_table_tyymfq = "TYYMFQ";
    public final static String redisutils_table_tyymjd = "TYYMJD";
    public final static String redisUtils_table_yqqszt = "YQQSZT";//云签签收状态

    //缴款单字段
    public final static String redisUtils_table_skqd = "SKQD";//收款渠道
    public final static String redisUtils_table_jkfs = "JKFS";//缴款方式
    public final static String redisUtils_table_zdyt = "ZDYT";//宗地用途

    public final static String redisUtils_table_zdqlxz= "ZDQLXZ";//宗地权利性质

    public final static String redisUtils_table_jkyt= "JKYT";//借款用途

    public final static String redisUtils_table_dyjelx= "DYJELX";//抵押金额类型

    public final static String redisUtils_table_cfwj = "CFWJ";//查封文件

    public final static String redisUtils_table_gpzt = "GPZT"; //挂牌状态
    public final static String redisUtils_table_nsrlx = "NSRLX"; //纳税人类型
    public final static String redisUtils_table_sylx = "SYLX";
    public final static String redisUtils_table_gxrzl = "GXRZL"; //关系人种类

    public final static String REDISUTILS_TABLE_GGLX = "GGLX"; //公告类型
    public final static String REDISUTILS_TABLE_FBDW = "FBDW"; //发布单位
    public final static String REDISUTILS_TABLE_YSDQ = "YSDQ";

    public final static String redisutils_table_skjm = "SKJM";// 税款减免

    public final static String redisutils_table_qlrtz = "QLRTZ";// 权利人特征
    public final static String redisutils_table_role ="ROLE";

    //多缓存 前缀
    public final static String table_dz_public ="PUBLIC:";
    /**
     * Each prefix ends with a colon. If a prefix is joined with a table key, for example DJ2: with
     * DJLX, the result reads DJ2:DJLX.
     */
    public final static String table_dz_dj2 ="DJ2:";
    public final static String table_dz_dj3 ="DJ3:";
    public final static String table_dz_yc ="YC:";
    public final static String table_dz_jy ="JY:";
    public final static String table_dz_tzzt ="ZTDJXT:";
    public final static String table_dz_mr="MR:";
    public final static String table_dz_sw="SW:";
    public final static String table_dz_yspdjh="YSPDJH:";
    public final static String table_dz_olcommon="OLCOMMON:";


    /**
     * The callback address is read once from configuration and is not checked here.
     */
    public final static String notify_url = AppConfig.getProperty("notify_url");// 微信支付回调地址

    public final static String orign_wx="1";
    public final static String orign_web="2";
    public final static String orign_app="3";

    /**
     * Payment methods "1" to "4" are codes, not cache keys, and they differ from the JFFS table
     * key of the same topic.
     */
    public final static String jffs_wx="1";// 微信JSAPI
    public final static String jffs_wg="2";// 网关
    public final static String jffs_kj="3";// 快捷
    public final static String jffs_zfb="4";// 支付宝

    /**
     * The token address carries no query string, so its parameters must be added by the caller.
     */
    public final static String getToken_url = "https://api.weixin.qq.com/cgi-bin/token";// 获取微信token地址
    /**
     * Ends in "access_token=", so the token text is appended directly: prefix plus token gives the
     * full request address.
     */
    public final static String getJsticket_url = "https://api.weixin.qq.com/cgi-bin/ticket/getticket?type=jsapi&access_token=";// 获取jsticket加access_token参数地址

    /**
     * Here "0" marks a disabled user, while VALID_FREEZE below expresses frozen as the int 0. The
     * two flags have different types.
     */
    public final static String disabled = "0";// 用于判断用户是否被禁用的状态：0表示被禁用


    public final static String user_cookie = "user_session";//存入user的cookie名称
    /**
     * Integer.parseInt runs during class initialization. If the configured text is not a decimal
     * integer, it throws NumberFormatException, the class fails with ExceptionInInitializerError,
     * and later uses raise NoClassDefFoundError.
     */
    public final static int session_expire = Integer.parseInt(AppConfig.getProperty("session_expire"));//session时间
    public final static String user_photo_back = "back";//用户照片背面
    public final static String user_photo_livedetect = "livedetect";//人脸识别结果上传

    /**
     * The two admin authentication channels are plain words rather than numeric codes.
     */
    public final static String admin_authtype_message = "message";
    public final static String admin_authtype_email = "email";

    //人脸+身份证验证
    public final static String faceIdcardLivedetect = "faceIdcardLivedetect";

    //人脸验证
    public final static String faceLivedetect = "faceLivedetect";

    /**
     * 认证方式
     */
    public final static String CertificationType_Normal = "0";//普通认证

    /**
     * Authentication methods run "0" to "3", with "0" for the normal path.
     */
    public final static String CertificationType_OCR = "1";//OCR认证

    public final static String CertificationType_FaceIdcardLivedetect = "2";//人脸+身份证

    public final static String CertificationType_OtherSystem = "3";//第三方接入

    public final static String SFZJZL_SFZ = "1";  //身份证

    public final static String SFZJZL_GATSFZ = "2";//港澳台身份证

    public final static String SFZJZL_HZ = "3";//护照

    public final static String SFZJZL_HKB = "4";//户口簿

    public final static String SFZJZL_JGZ = "5";//军官证

    public final static String SFZJZL_ZHJGDM = "6";//组织机构代码

    public final static String SFZJZL_YYZZ = "7";//营业执照

    public final static String SFZJZL_TYSHXYDM = "8";//统一社会信用代码

    public final static String SFZJZL_QT = "7";//其它

    /**
     * These are boxed Integers, so they must be compared with equals or unboxed. Using == on two
     * Integer objects compares references.
     */
    public final static Integer SQXX_HQ_SFRZ_YRZ = 0;//是否认证-已认证

    public final static Integer SQXX_HQ_SFRZ_WRZ = 1;//是否认证-未认证

    public final static Integer SQXX_HQ_SFRZ_BH = 2;//是否认证-驳回

    /**
     * The signature states are Strings "0" to "3", while the certification and SMS states around
     * them are Integers, so one record mixes both types.
     */
    public final static String SQXX_HQ_SFQZ_WQZ = "0";//是否签章-未签章

    public final static String SQXX_HQ_SFQZ_QZWC = "1";//是否签章-签章完成

    public final static String SQXX_HQ_SFQZ_QZSB = "2";//是否签章-签章失败

    public final static String SQXX_HQ_SFQZ_JQ = "3";

    /**
     * "0" means sent and "1" means not sent, the reverse of the TSZT push codes above.
     */
    public final static Integer SQXX_HQ_SMS_SEND_STATUS_YFS = 0;//短信发送状态-已发送

    public final static Integer SQXX_HQ_SMS_SEND_STATUS_WFS = 1;//短信发送状态-未发送

    public final static Integer SQXX_HQ_SMS_SEND_STATUS_FSSB = 2;//发送失败

    /**
     * These three signing-method codes have no labels here; they only separate the three paths by
     * value.
     */
    public final static String HQFS_SFHQ = "0";

    public final static String HQFS_KFSDB = "1";

    public final static String HQFS_YHYXHQ = "2";

    /**
     * Scope widens as the number rises, from self to the whole system. Each code is one digit, so
     * string order and numeric order agree for "1" to "4".
     */
    public final static String DATA_SCOPE_BR = "1";//数据权限-本人

    public final static String DATA_SCOPE_BBM = "2";//数据权限-本部门

    public final static String DATA_SCOPE_BBMANDXSBM = "3";//数据权限-本部门和下属部门

    public final static String DATA_SCOPE_QB = "4";//数据权限-全部

    /**
     * 申请类型配置项
     */
    public final static String SQLX_QLRSFHQ_YES = "1";
    /**
     * Application-type switches don't share one convention. The QLRSFHQ, YWRSFHQ, SFXYNS, SFXYYY
     * and SFXYQZ pairs use "1" for yes.
     */
    public final static String SQLX_QLRSFHQ_NO = "0";
    public final static String SQLX_YWRSFHQ_YES = "1";
    public final static String SQLX_YWRSFHQ_NO = "0";
    /**
     * The SFDY, SFZH and all the SFXYYQ pairs use "0" for yes. Reading "0" means yes for these but
     * no for the pairs just above.
     */
    public final static String SQLX_SFDY_YES = "0";
    public final static String SQLX_SFDY_NO = "1";
    public final static String SQLX_SFZH_YES = "0";
    public final static String SQLX_SFZH_NO = "1";
    /**
     * These two are six-digit application-type codes, not yes/no flags, even though they sit in
     * this group.
     */
    public final static String SQLX_ZCDY = "641427";
    public final static String SQLX_ZGDY = "641428";
    public final static String SQLX_SFXYNS_NO = "0";
    public final static String SQLX_SFXYNS_YES = "1";
    public final static String SQLX_SFXYYY_NO = "0";
    public final static String SQLX_SFXYYY_YES = "1";
    public final static String SQLX_SFXYQZ_NO = "0";
    public final static String SQLX_SFXYQZ_YES = "1";
    public final static String SQLX_QLRSFXYYQ_YES = "0";
    public final static String SQLX_QLRSFXYYQ_NO = "1";
    public final static String SQLX_YWRSFXYYQ_YES = "0";
    public final static String SQLX_YWRSFXYYQ_NO = "1";
    public final static String SQLX_QLRDLRSFXYYQ_YES = "0";
    public final static String SQLX_QLRDLRSFXYYQ_NO = "1";
    public final static String SQLX_YWRDLRSFXYYQ_YES = "0";
    public final static String SQLX_YWRDLRSFXYYQ_NO = "1";
    public final static String SQLX_QLRJHRSFXYYQ_YES = "0";
    public final static String SQLX_QLRJHRSFXYYQ_NO = "1";
    public final static String SQLX_YWRJHRSFXYYQ_YES = "0";
    public final static String SQLX_YWRJHRSFXYYQ_NO = "1";
    public final static String SQLX_JKRSFXYYQ_YES = "0";
    public final static String SQLX_JKRSFXYYQ_NO = "1";

    /**
     * Same 1/2/3 numbering as orign_* and ddly_*. Here "4" means other rather than POS.
     */
    public final static String API_USER_WX = "1";// 微信用户
    public final static String API_USER_WEB = "2";// web用户
    public final static String API_USER_APP = "3";// app用户
    public final static String API_USER_OTHER = "4";  //其它

    //定义项目类型
    public static final String SYSTEM_DJ3 = "dj3.0";

    // answer codes (ConfigController)
    public static final String ZERO_ZERO_ZERO_ZERO_OK = "0000";
    /**
     * Each name spells out its digits, so the name gives no meaning. The codes differ in length:
     * four, four, five and six characters.
     */
    public static final String ZERO_ZERO_ZERO_SEVEN_ERROR = "0007";
    public static final String TWO_ZERO_ZERO_ZERO_ONE = "20001";
    public static final String TWO_FIVE_ZERO_ZERO_ZERO_ONE = "250001";
    /**
     * System identifiers are lower-case text tags, joined by SYSTEM_DJ3 above.
     */
    public static final String SYSTEM_JSDJ2 = "jsdj2.0";
    public static final String SYSTEM_DBDJ2 = "dbdj2.0";
    public static final String SYSTEM_ACCEPTANCE = "acceptance";
    public static final String SYSTEM_PUBLIC = "public";
    /*受理状态*/
    public static final String SLZT_HQBTG = "10";
    /**
     * Acceptance states reuse the review numbering: "0" to "6", "8", "10", "11", "12" and "20"
     * equal the shzt values of the same number. For example, SLZT_RECALL and shzt_ch are both "6".
     */
    public static final String SLZT_TSZ = "12";
    public static final String SLZT_HQTG = "8";
    public static final String SLZT_WSH = "0";
    public static final String SLZT_RECALL = "6";// 撤回
    public static final String SLZT_YSTG = "4";
    public static final String SLZT_YSBTG = "5";
    public static final String SLZT_SHZ = "1";
    public static final String SLZT_YTG = "2";
    public static final String SLZT_WTG = "3";
    public static final String SLZT_DELETE = "11";
    public static final String SLZT_FAILED = "20"; // 失败
    public static final String SLZT_DJ_ERZ = "21";
    public static final String SLZT_DJ_ERTG = "22";
    public static final String SLZT_DJ_ERSB = "23";

    /**
     * Letter flags Y/N, unlike the 0/1 digit flags elsewhere, so a field holding "1" will never
     * equal YES.
     */
    public static final String YES = "Y";
    public static final String NO = "N";

    /**
     * Primitive ints with 1 for normal and 0 for frozen, compared with ==.
     */
    public static final int VALID_NORMAL = 1; //正常
    public static final int VALID_FREEZE = 0; //冻结

    //哈尔滨支付节点
    public final static String haerbin_wx_mch_djf = AppConfig.getProperty("djf_mch_id");	// 登记费
    /**
     * Merchant and app identifiers for two fee types, read from four separate keys with no
     * default.
     */
    public final static String haerbin_wx_mch_fwwxj = AppConfig.getProperty("fwwxj_mch_id");// 房屋维修基金
    public final static String haerbin_bank_mch_djf = AppConfig.getProperty("gateway.djfAppid");	// 登记费
    public final static String haerbin_bank_mch_fwwxj = AppConfig.getProperty("gateway.fwwxjAppid");// 房屋维修基金


    /**
     * Refundable is "1", matching IS_TRUE_ONE.
     */
    public static final String SFTK_Y = "1"; // 可退款
    public static final String SFTK_N= "0"; // 不可退款

    /**
     * Read flag uses "1" for read.
     */
    public static final String WDXX_SFYD_N= "0"; // 未阅读
    public static final String WDXX_SFYD_Y= "1"; // 已阅读

    /**
     * Both constants carry the same label; only the names tell SQXX ("1") apart from YY ("2").
     */
    public static final String WDXX_YWLX_SQXX= "1"; // 业务类型
    public static final String WDXX_YWLX_YY= "2"; // 业务类型

    /**
     * Contract types "1" to "3", which go with the JYHTLX cache key above.
     */
    public static final String JYHTLX_SHC = "1";
    public static final String JYHTLX_CHPC = "2";
    public static final String JYHTLX_CHPY = "3";

    public final static String DEFAULT_KEY = "default";//默认
    /**
     * The check modes are words: confirm asks the user, alert only shows a notice.
     */
    public final static String BDCXMCHECK_CONFIRM = "confirm";//选择验证
    public final static String BDCXMCHECK_ALERT = "alert";//提示验证

    //税务代码含义
    public static final String SQXX_SW_SWZT_WXNS = "0";//无需纳税
    /**
     * Tax states run "0" to "9", one digit each. They are not a linear progress scale: failure
     * codes 5, 7 and 9 sit between success states, so order-based checks do not fit them.
     */
    public static final String SQXX_SW_SWZT_WHS = "1";//未核税
    public static final String SQXX_SW_SWZT_YHS = "2";//已核税
    public static final String SQXX_SW_SWZT_YJS = "3";//已缴税
    public static final String SQXX_SW_SWZT_WJS = "4";//未缴税（减免税）
    public static final String SQXX_SW_SWZT_JSSB = "5";//缴税失败
    public static final String SQXX_SW_SWZT_HSZ = "6";//核税中
    public static final String SQXX_SW_SWZT_HSSB = "7";//核税失败
    public static final String SQXX_SW_SWZT_SBCG = "8";//申报成功
    public static final String SQXX_SW_SWZT_SBSB = "9";//申报失败

    /**
     * Message types are four-digit strings from 1001 to 1010 with 1007 unused; 1001, 1005 and 1010
     * carry no label here.
     */
    public static final String WDXX_XXLX_SQXX_HHJGTZ = "1001";
    public static final String WDXX_XXLX_SQXX_YSJGTZ = "1002";//验收结果
    public static final String WDXX_XXLX_SQXX_CXJGTZ = "1003";//查询结果
    public static final String WDXX_XXLX_SQXX_DJSHJGTZ = "1004";//登记审核结果
    public static final String WDXX_XXLX_SQXX_TSDJJGTZ = "1005";
    public static final String WDXX_XXLX_YYXX_YYGQJGTZ = "1006";//预约过期通知
    public static final String WDXX_XXLX_SQXX_YYCHJGTZ = "1008";//预约撤回结果
    public static final String WDXX_XXLX_QUERY_DZZZ = "1009";//电子证照
    public static final String WDXX_XXLX_SQXX_WDJYHFTZ = "1010";

    /**
     * Family relation codes start at "1" for self.
     */
    public static final String JTGX_BR = "1";//本人
    public static final String JTGX_ZN = "2";//子女
    public static final String JTGX_PO = "3";//配偶

    /**
     * Access-way tags are short lower-case words.
     */
    public final static String JSZWFW_ACCESSWAY_DH = "dh";
    public final static String JSZWFW_ACCESSWAY_GTXD = "gtxd";

    public final static String LCLX_SQ = "sq";
    public final static String LCLX_HY = "hy";


    /**
     * User kinds are "1" to "3", while the login-type constants above use words for similar
     * categories.
     */
    public final static String yhlx_admin = "1";   //管理员
    public final static String yhlx_person = "2";   //普通用户
    public final static String yhlx_organ = "3";   //单位用户


    /**
     * Binding choice "1" binds subject data and "2" does not.
     */
    public final static String MGJ_RZBD_XY = "1";   //认证绑定_绑定主体信息
    public final static String MGJ_RZBD_BXY = "2";   //认证绑定_不绑定主体信息

    /**
     * Domain address read once from configuration.
     */
    public final static String DOMAIN_URL = AppConfig.getProperty("domain.url");     //域名地址


    /**
     * Signing states start at "1", not "0", and the download states below follow the same 1/2/3
     * pattern.
     */
    public final static String FJ_YQ_QSZT_WQS = "1"; //领取附件 云签  签收状态    未签收
    public final static String FJ_YQ_QSZT_YQS = "2"; //领取附件 云签  签收状态    已签收
    public final static String FJ_YQ_QSZT_QSSB = "3"; //领取附件 云签  签收状态  签收失败


    public final static String FJ_YQ_WJXZZT_WXZ = "1"; //领取附件 云签  文件下载状态    未下载
    public final static String FJ_YQ_WJXZZT_YXZ = "2"; //领取附件 云签  文件下载状态    已下载
    public final static String FJ_YQ_WJXZZT_XZSB = "3"; //领取附件 云签  文件下载状态  下载失败

    /**
     * 流程推送状态常量
     */
    public static final Integer START_COMPLETION_STATUS = 0; //开始流程
    /**
     * Boxed Integers from 0 to 4 that follow the order of flow progress. Numeric comparison such
     * as status >= 2 works after unboxing.
     */
    public static final Integer SAVE_COMPLETION_STATUS = 1; //保存未完整
    public static final Integer PUSH_COMPLETION_STATUS = 2; //保存已完整
    public static final Integer GET_WSXX_COMPLETION_STATUS = 3; //获取到完税信息
    public static final Integer GET_SYS_COMPLETION_STATUS = 4;


    /**
     *纳税人类型
     */
    public static final String NSRLX_GR = "1"; //个人
    /**
     * Taxpayer type: "1" person, "2" company.
     */
    public static final String NSRLX_QY = "2"; //企业


    /**
     * 共有方式
     */
    public static final String GYFS_DDSY = "0"; //单独所有
    /**
     * Ownership codes run "0" to "4"; "4" has no label here.
     */
    public static final String GYFS_GTSY = "1"; //共同共有
    public static final String GYFS_AFSY = "2"; //按份共有
    public static final String GYFS_QTSY = "3"; //其他共有
    public static final String GYFS_SMZ = "4";

	//用户账号操作状态:0管理员新增用户 1管理员重置 2其他情况
    public final static String YHZHCZZT_GLYXZYH = "0";
    /**
     * Account operation states "0" to "2".
     */
    public final static String YHZHCZZT_GLYCZ = "1";
    public final static String YHZHCZZT_QT = "2";
    /**
	 * 注册时是否录入注册码
	 */
    public final static String isinputing_registercode = AppConfig.getProperty("isinputing.registercode");
	/**
	 * These two codes are also the two entries of BANJIE_SQLX on the next lines, with the
	 * after-loan code first.
	 */
	public final static String AFTERPOSTLOAN_SQLX="90004013";//后置
	public final static String PREPOSTLOAN_SQLX = "90004012";//前置
	//办结
	public final static String []BANJIE_SQLX={AFTERPOSTLOAN_SQLX,PREPOSTLOAN_SQLX};

	//水电气过户业务类型
	public static final Integer SDQGH_YWLX_S = 1;//水
	/**
	 * Utility transfer types are boxed Integers 1 to 5, so compare them with equals.
	 */
	public static final Integer SDQGH_YWLX_D = 2;//电
	public static final Integer SDQGH_YWLX_Q = 3;//气
	public static final Integer SDQGH_YWLX_DS = 4;//电视
	public static final Integer SDQGH_YWLX_KD = 5;//宽带

	//组织审核状态
	public static final String ORG_SHZT_WSH = "0";
	/**
	 * Organization review uses "0" unreviewed, "1" passed, "2" failed. UNITAPLLY_* further down
	 * uses "0" not passed and "2" in review, so "0" and "2" mean different things in the two
	 * groups.
	 */
	public static final String ORG_SHZT_SHTG = "1";
	public static final String ORG_SHZT_SHWTG = "2";

	/**
	 * EMS推送状态
	 */
	public final static String EMSTSZT_SUCCESS = "1";
	/**
	 * EMS push uses "1" for success and "0" for failure.
	 */
	public final static String EMSTSZT_FALSE = "0";

	//不动产类型代码
	public final static String BDCLXDM_TDFW = "200"; //土地房屋
	/**
	 * Numeric type codes step by 100 from "200" to "1300". Each BDCLXDM_ constant pairs with the
	 * BDCLX_ name of the same suffix; there are 12 pairs, for example "500" with "TD".
	 */
	public final static String BDCLXDM_TDGZW = "300"; //土地构筑物
	public final static String BDCLXDM_TDSL = "400"; //土地森林
	public final static String BDCLXDM_TD = "500"; //土地
	public final static String BDCLXDM_HY = "600"; //海域
	public final static String BDCLXDM_HYWJM = "700"; //海域无居民岛礁
	public final static String BDCLXDM_HYFW = "800"; //海域房屋
	public final static String BDCLXDM_HYGZW = "900"; //海域构筑物
	public final static String BDCLXDM_HYSL = "1000"; //海域森林
	public final static String BDCLXDM_HYQT = "1100"; //海域其他
	public final static String BDCLXDM_TDQT = "1200"; //土地其他、独立地下空间
	public final static String BDCLXDM_TDZJGZW = "1300";

	//不动产类型
	public final static String BDCLX_TDFW = "TDFW"; //土地房屋
	/**
	 * Name codes match the BDCLXDM_ codes one to one by suffix, so converting between them is a
	 * lookup by suffix.
	 */
	public final static String BDCLX_TDGZW = "TDGZW"; //土地构筑物
	public final static String BDCLX_TDSL = "TDSL"; //土地森林
	public final static String BDCLX_TD = "TD"; //土地
	public final static String BDCLX_HY = "HY"; //海域
	public final static String BDCLX_HYWJM = "HYWJM"; //海域无居民岛礁
	public final static String BDCLX_HYFW = "HYFW"; //海域房屋
	public final static String BDCLX_HYGZW = "HYGZW"; //海域构筑物
	public final static String BDCLX_HYSL = "HYSL"; //海域森林
	public final static String BDCLX_HYQT = "HYQT"; //海域其他
	public final static String BDCLX_TDQT = "TDQT"; //土地其他、独立地下空间
	public final static String BDCLX_TDZJGZW = "TDZJGZW";

	/**
	 * Holds exactly the codes of DIYIQ_SQLX, TDSYQ_SQLX, GZWSYQ_SQLX and YIYI_SQLX, 12 distinct
	 * values, but YGYDY_SQLX is not included. Some codes repeat, so its length is 15; membership
	 * tests are unaffected, but a count of entries is not a count of codes.
	 */
	public final static String []TYCREATE_SQLX={"10014001","20014001","20001001","20014001","20001001","20001001","20017002","30014001","30001001","30017002","40002001","40014001","40017002","60020003","60020004"};//通用不动产权属证书创建sqlxdm
	public final static String []DIYIQ_SQLX = {"20017002","30017002","40017002"};//抵押权证书创建申请类型代码数组
	public final static String []TDSYQ_SQLX = {"20001001","30001001","40002001"};//土地使用权证书创建，申请类型代码数组
	public final static String []GZWSYQ_SQLX = {"10014001","20014001","30014001","40014001"};//构筑物证书创建，申请类型代码数组
	public final static String []YIYI_SQLX = {"60020003","60020004"};//异议
	/**
	 * These two codes appear in no other array here.
	 */
	public final static String []YGYDY_SQLX = {"20019002","30019001"};

	/**
	 * Seven six-digit region codes held as a fixed array. They are separate from the
	 * same_dwdm_enum_nmg value, which comes from configuration.
	 */
	public static final String []IS_NMG = {"152200","152201","152202","152221","152222","152223","152224"};//内蒙古自治区bm
	/**
	 * A role code held as the String "11", unlike the int role constants, so it is compared with
	 * equals.
	 */
	public final static String role_bankrupt = "11";//破产管理人

	/**
	 * Review result codes: "1" passed, "0" not passed, "2" in review.
	 */
	public final static String UNITAPLLY_PASS = "1";//审核通过
	public final static String UNITAPLLY_NOT_PASS = "0";//审核不通过
	public final static String UNITAPLLY_APPROVING = "2";//审核中


	//不动产登记签章标识
	public final static String BDCDJJG_QZ_DIANJU = "dianju";//签章盖印（签章平台）
	/**
	 * Signature-platform tags are lower-case words, except the mixed-case esignSaaS tag, which
	 * must match exactly.
	 */
	public final static String BDCDJJG_QZ_HLW = "hlw";//签章盖印（互联网）
	public final static String BDCDJJG_QZ_AHCA = "ahca";//签章盖印（ahca签章平台）
	public final static String BDCDJJG_QZ_HHY = "esignSaaS";//签章盖印（e签宝）
	public final static String BDCDJJG_QZ_FZQZ = "fzqz";

    /**
     * 人员身份 受理人、验收人
     */
    public final static String SQXX_SLR = "SLR"; //受理人
    public final static String SQXX_YSR = "YSR";//验收人
    /**
     * Reads query.print.cqxx.cjjg with no fallback. PDF_PRINT_CQXX_CJJG below reads a different
     * key and falls back to a fixed text.
     */
    public static final String CQXX_CJJG=AppConfig.getProperty("query.print.cqxx.cjjg"); //产权信息打印机构
	/**
	 * Parameter codes given as upper-case strings, held in full.
	 */
	public static final String E_SIGN_CSDM_GMXA = "ESIGN_ORG_JM_GMXA";
	public static final String E_SIGN_CSDM_DJ    = "ESIGN_ORG_SILENCE_DJ";

	//访问方式：本地-local、互联网-internet
	public static final String FWFS_LOCAL = "local";
	/**
	 * Access mode: "local" or "internet".
	 */
	public static final String FWFS_INTERNET = "internet";

	/**
	 * The public and local base addresses come from two keys and are read once.
	 */
	public static final String OLCOMMON_URL = AppConfig.getProperty("olcommon.url");

	public static final String OLCOMMON_LOCAL_URL = AppConfig.getProperty("olcommon.local.url");

	/**
	 * Read through the two-argument accessor with 3 passed as the default value.
	 */
	public static final int EWM_SMCS = AppConfig.getIntProperty("query.dzzz.ewmsmcs",3);//二维码扫码次数

	/**
	 * Uses the configured text only when StringUtils.isNotBlank accepts it. An unset key, an empty
	 * string or only spaces all give the fixed fallback. The key is read twice, once for the test
	 * and once for the value.
	 */
	public static final String JE_SZ_DW = StringUtils.isNotBlank(AppConfig.getProperty("je.sz.dw")) ? AppConfig.getProperty("je.sz.dw") : "万元";
	public static final String PDF_PRINT_CQXX_CJJG = StringUtils.isNotBlank(AppConfig.getProperty("pdf.print.cqxx.cjjg")) ? AppConfig.getProperty("pdf.print.cqxx.cjjg") : "登记中心";//产权信息打印-出具机构
	public static final String PDF_PRINT_CQXX_MRJBR = StringUtils.isNotBlank(AppConfig.getProperty("pdf.print.cqxx.mrjbr")) ? AppConfig.getProperty("pdf.print.cqxx.mrjbr") : "XXX";//产权信息打印-默认经办人
	public static final String PDF_PRINT_DACX_BGZROLE = StringUtils.isNotBlank(AppConfig.getProperty("pdf.print.dacx.bgzrole")) ? AppConfig.getProperty("pdf.print.dacx.bgzrole") : "XXX";
	/**
	 * The fallback "D:/pdf" is a fixed drive path, used only when the key is blank.
	 */
	public static final String PDF_PRINT_SQSMB = StringUtils.isNotBlank(AppConfig.getProperty("pdf.print.sqsmb")) ? AppConfig.getProperty("pdf.print.sqsmb") : "D:/pdf";//授权书模版路径

	/**
	 * Falls back to "1001" under the same blank test as the lines above.
	 */
	public static final String FJXX_FJLXDM_HZB = StringUtils.isNotBlank(AppConfig.getProperty("fjxx.fjlxdm.hzb")) ? AppConfig.getProperty("fjxx.fjlxdm.hzb") : "1001";

	/**
	 * Read with no fallback, unlike the print settings just above.
	 */
	public static final String PDF_PRINT_QZPATH = AppConfig.getProperty("pdf.qz.image");//产权信息打印签章图片

	/**
	 * Not final, so any code can replace this address at runtime, and later readers see the new
	 * value. No synchronization is declared on it.
	 */
	public static String HZMOKO_COMPARE_url = AppConfig.getProperty("hzmoko_compare_url");

	/**
	 * Private key and app id are read from configuration once and kept for the life of the class.
	 */
	public static final String RSA_PRIVATE_KEY= AppConfig.getProperty("rsa_private_key");
	public static final String HZMOKO_COMPARE_APPID= AppConfig.getProperty("hzmoko_compare_appid");

	/**
	 * 72 hours, the value passed as default, equals three days. The day limit on the next line
	 * uses the one-argument accessor, with no default given here.
	 */
	public static final Integer QUERY_CQCX_SQQX_HOUR = AppConfig.getIntProperty("query.cqcx.sqqx.hour",72);//授权期限（小时）
	public static final Integer QUERY_CQCX_SQQX_DAY = AppConfig.getIntProperty("query.cqcx.sqqx.day");//授权期限（天）
	/**
	 * Query count limit, with 3 passed as the default argument.
	 */
	public static final Integer QUERY_CQCX_SQCXCS = AppConfig.getIntProperty("query.cqcx.kcxcs",3);//授权可查询次数

	/**
	 * The raw value passes through CommonUtil.formatEmptyValue before it is stored.
	 */
	public static final String PDF_PRINT_GKCX_AREA = CommonUtil.formatEmptyValue(AppConfig.getProperty("pdf.print.gkcx.area"));

	public static final String DA_PRINT_AREA  = AppConfig.getProperty("da.print.area");   //档案专用配置，区域判断
	public static final String DA_PRINT_WFZM_MODEL = AppConfig.getProperty("da.print.wfzm.model");   //档案专用配置，无房证明模板
	public static final String DA_PRINT_WFZM_MODEL_XUANCHENG = "xuancheng";   //安徽宣城枚举常量
	/**
	 * Read from configuration once, with no default.
	 */
	public static final String ZJ_CQCX_JMQZ_GJZ = AppConfig.getProperty("zj_cqcx_jmqz_gjz");

	/**
	 * Nine application-type codes that mix eight-digit and six-digit strings; they are matched as
	 * whole strings.
	 */
	public final static String[] TSDJV3_ZH = {"99904079","99904080","641441","641442","641443","90004019","80004001","80004002","99904013"};
	/**
	 * 上传路径
	 */
	public static final String UPLOAD_PATH = StringUtils.isNotBlank(AppConfig.getProperty("upload.path")) ? AppConfig.getProperty("upload.path") : System.getProperty("catalina.home")+File.separator+"egov-home"+File.separator+"bdc"+File.separator+"data"+File.separator;

	/**
	 * 查询状态
	 */
	public static final String cxzt_wcx = "0";//未查询
	/**
	 * Query state "0" not queried, "1" found, "2" nothing found, "3" error.
	 */
	public static final String cxzt_ycx_yjg = "1";//已查询，有结果
	public static final String cxzt_ycx_wjg = "2";//已查询，无结果
	public static final String cxzt_ycx_yc = "3";//查询异常

	/**
	 * Three prefixes read from configuration with no fallback.
	 */
	public static final String DQ_GHXX_QZ = AppConfig.getProperty("dq_ghxx_qz");
	public static final String DQ_DAXX_QZ = AppConfig.getProperty("dq_daxx_qz");
	public static final String DQ_BDCXXCX_SY = AppConfig.getProperty("dq_bdcxxcx_sy");

	/**
	 * Download path read once from configuration.
	 */
	public final static String DJSQCL_DOWNLOAD_PATH = AppConfig.getProperty("djsqcl_download_path"); //登记申请材料下载路径

	/**
	 * "1" means a working day, the same direction as IS_TRUE_ONE.
	 */
	public final static String JJR_SFGZR_TRUE = "1"; //是

	public final static String JJR_SFGZR_FALSE = "0"; //否

	/**
	 * Channel tags are upper-case letters.
	 */
	public static final String SFCJ_JSYH = "JSYH";
	public static final String SFCJ_YL = "YL";

	/**
	 * Same value as ddzt_jh above.
	 */
	public static final String DDZT_JH = "1";  //订单状态：启用

	/**
	 * The chosen system name comes from configuration; compare it with the SYSTEM_* tags.
	 */
	public static final String CHOOSE_SYSTEM = AppConfig.getProperty("choose.system");

	/**
	 * Both fields read query.dycx.qbdc.size. The flag is true only when the text is not blank, so
	 * it tells whether DYCX_QBDC_SIZE came from configuration or from the -1 passed as the
	 * default.
	 */
	public static final boolean DYCX_QBDC = StringUtils.isNotBlank(AppConfig.getProperty("query.dycx.qbdc.size"));//是否配置了单元查询数量

	public static final Integer DYCX_QBDC_SIZE = AppConfig.getIntProperty("query.dycx.qbdc.size",-1);//单元查询数量

	/**
	 * Booking states "0" to "3"; "0" means success here.
	 */
	public static final String YYZT_YYCG = "0";//预约成功

	public static final String YYZT_QXYY = "1";//取消预约

	public static final String YYZT_DXYY = "2";

	public static final String YYZT_SY = "3";//失约

	//预约系统接口redis使用
	public static final String redisUtils_table_yydjlx= "YYDJLX";// 预约登记类型
	/**
	 * Booking cache keys use the YY prefix to stay apart from the DJLX and SQLX keys.
	 */
	public static final String redisUtils_table_yysqlx= "YYSQLX";// 预约申请类型
	public static final String redisUtils_table_yyzt= "YYZT";// 预约状态

	/**
	 * A fixed limit of 15 held as a boxed Integer.
	 */
	public static final Integer SQXX_MAX_SIZE = 15;

	/**
	 * Deletion flag: "0" kept, "1" deleted.
	 */
	public static final String IS_DELETE_FALSE = "0";

	public static final String IS_DELETE_TRUE = "1";

	/**
	 * A primitive boolean read once at class initialization.
	 */
	public static final boolean CRYPT_ENABLE = AppConfig.getBooleanProperty("cryptEnable");

	//地市登记
	public static final String redisutils_table_tdclfs = "TDCLFS";//土地处理方式
	/**
	 * These keys have no label here; they are plain upper-case cache table names like the others.
	 */
	public static final String redisutils_table_sfydfs = "SFYDFS";
	public static final String redisutils_table_yjydfs = "YJYDFS";
	public static final String redisUtils_table_zlqk = "ZLQK";//租赁情况
	public static final String redisUtils_table_dyqk = "DYQK";//抵押情况
	public static final String redisUtils_table_jzqqk = "JZQQK";
	/**
	 * ZDZHQLLX is the type key, separate from the ZDZHQLXZ nature key above.
	 */
	public static final String redisutils_table_zdzhqllx = "ZDZHQLLX";//宗地宗海权利类型
	public static final String redisutils_table_zrfcrfgxdm = "ZRFCRFGXDM";//转让方与承让方关系代码
	public static final String redisutils_table_jzqclfs = "JZQCLFS";
	public static final String redisutils_table_szqy = "SZQY";// 所在区域
	public static final String redisUtils_table_tdqdfs = "TDQDFS";//土地取得方式
	/**
	 * Spelled in capitals like the other REDISUTILS_ names, and used exactly as written.
	 */
	public static final String REDISUTILS_TABLE_JSRID = "JSRID";//接收人ID

}
