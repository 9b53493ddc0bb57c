/*
 * Shared constants for the bank module: fixed codes and request or model keys, plus switches and
 * settings read from AppConfig. The AppConfig values are read once, when the class is first
 * initialized, so a property changed afterwards is not seen by these fields. ZdEnum pairs
 * dictionary table names with their Chinese descriptions and can look an entry up by table name.
 */
package cn.syvatec.estateplat.bank.utils.cons;

import com.alnerex.config.AppConfig;

import org.apache.commons.lang3.StringUtils;

public class Constants {

    /**
     * The switches below are kept as raw strings rather than booleans, so these two texts are what
     * callers compare them with.
     */
    public static final String TRUE = "true";
    public static final String FALSE = "false";
    public static final String BDCLX_TD_DM = "TD";
    public static final String BDCLX_TDFW_DM = "TDFW";
    public static final String success_mark = "success";
    //是否自动创建工作流
    public static final String autoCreateWorkflow = AppConfig.getProperty("bank.autoCreateWorkflow");
    //跳过待评审环节,配置后自动完成待评审
    public static final String ignoreAudit = AppConfig.getProperty("bank.submit.ignoreAudit");
    //判断是否需要校验附件
    public static final String isCheckFj = AppConfig.getProperty("submit.check.fj");
    /**
     * Each AppConfig field holds the property text as it is, to be compared as a string, for
     * example through ConstantUtils.equalsTrue; a key missing from the configuration leaves
     * whatever AppConfig.getProperty returns for it.
     */
    public static final String isReview = AppConfig.getProperty("bank.need.review");
    //沿用权证评审环节jdmc
    public static final String hzdJdmc = AppConfig.getProperty("bank.hzd.jdmc");
    public static final String sqsyl = AppConfig.getProperty("bank.neimenggu.sqsyl");
    public static final String hzdyl = AppConfig.getProperty("bank.neimenggu.hzdyl");
    /*金坛*/
    public static final String bank_jintan_gybl = AppConfig.getProperty("bank.jintan.gybl");
    /*盐城*/
    public static final String bank_yancheng_dyaqr = AppConfig.getProperty("bank.yancheng.dyaqr");
    /*查询抵押与在建的抵押信息匹配，如果为true按照zmd&&cs&&dysw过滤*/
    public static final String bank_yangzhou_yhdycx_ZmdAndDycsAndDysw = AppConfig.getProperty("bank.yangzhou.yhdycx_ZmdAndDycsAndDysw");
    //查询流程和在建流程中取交易号，为true时
    public static final String bank_dongtai_jyhtxxdr = AppConfig.getProperty("bank.dongtai.jyhtxxdr");
    public static final String bank_biaozhun_dycxZxYwlx = AppConfig.getProperty("bank.biaozhun.dycxZxYwlx");
    /*必录项配置*/
    public static final String requireStr = AppConfig.getProperty("bank.xxlr.require.field");
    /*sys版本号*/
    public static final String plVersion = AppConfig.getProperty("sys.version");
    /*单位代码*/
    public static final String dwdm = AppConfig.getProperty("bank.dysq.dwdm");
    /**
     * These URLs are the configured values as they stand; PlatformUtil.initOptProperties can
     * resolve ${...} placeholders in other strings against the same AppConfig properties.
     */
    public static final String server_url = AppConfig.getProperty("server.url");
    public static final String report_url = AppConfig.getProperty("report.url");
    public static final String bank_url = AppConfig.getProperty("bank.url");

    /**
     * Read in the same way as the switches above; what each value does is decided by the code that
     * reads it.
     */
    public static final String server_enable = AppConfig.getProperty("server.enable");
    public static final String bank_biaozhun_yhbs = AppConfig.getProperty("bank.biaozhun.yhbs");

    //配置信息控制开关，针对客户化
    public static final String BANK_LOGINFO_CONTROL = AppConfig.getProperty("bank.loginfo.control");
    //工作流开关，默认false
    public static final String BANK_WORKFLOW_ENABLED = AppConfig.getProperty("bank.workflow.enabled");
    //登陆后显示该换证信息
    public static final String BANK_IDCARD_SEARCH = AppConfig.getProperty("bank.idcard.search");
    //配置项：当点击查询后是否需要权证校验.默认为true,需要校验，银行标准化设为false.
    public static final String BANK_SUBMIT_CHECK = AppConfig.getProperty("bank.submit.check");
    public static final String BANK_QUHUI_JDMC = AppConfig.getProperty("bank.quhui.jdmc");
    //配置单项抵押选框
    public static final String BANK_PLDY_ENABLED = AppConfig.getProperty("bank.pldy.enabled");
    //申请信息录入读卡器安全认证开关
    public static final String APPLICATION_READIDCARD_ENABLE = AppConfig.getProperty("application.readIdCard.enable");
    /*财税信息显示配置*/
    public static final String FSSSXX_SHOW_ENABLE = AppConfig.getProperty("fsssxx.show.enable");
    //待核发状态查询权属证书后是否存证开关
    public static final String BANKCHECK_CURRENCY_ENABLE = AppConfig.getProperty("bankCheck.currency.enable");
    //extend_deal_accept表中新增的tjxx字段配置
    public static final String TJXX_SAVE_ENABLE = AppConfig.getProperty("tjxx.save.enable");
    //抵押权注销选择操作
    public static final String BANK_DYQR_SELECT = AppConfig.getProperty("bank.dyqr.select");
    //受理不动产编号校验
    public static final String BANK_SQ_BDCDYH_CHECK = AppConfig.getProperty("bank.sq.bdcdyh.check");
    //提交存证  只上传登记流程
    public static final String BANK_TJXM_CHECKCJ = AppConfig.getProperty("bank.tjxm.checkCj");
    //改工作流后，将原流程和在建流程编号写到临时表内，起到记录作用
    public static final String BANK_WORKFLOW_LOG = AppConfig.getProperty("bank.workflow.log");
    //针对受理添加抵押请求接口
    public static final String BANK_DYQR_ADD = AppConfig.getProperty("bank.dyqr.add");
    //电子证照是否进行验证
    public static final String BANK_DZZZ_SFJFYZ = AppConfig.getProperty("bank.dzzz.sfjfyz");
    //权证号打印需要带括号增号
    public static final String BDCQZH_PRINT_DETAIL = AppConfig.getProperty("bdcqzh.print.detail");
    //登记状态编号加一
    public static final String BANK_DJZT_BH_ADD = AppConfig.getProperty("bank.djzt.bh.add");
    //电子证照是否拼接规则
    public static final String BANK_BDCQZH_CHECK_DY = AppConfig.getProperty("bank.bdcqzh.check.dy");
    //银行编号证明号查询是否根据部门进行筛选
    public static final String BANK_ZMH_CX_ORDER = AppConfig.getProperty("bank.zmh.cx.order");
    //所有环节都可转受理
    public static final String BANK_SH_TURN_ENABLE = AppConfig.getProperty("bank.sh.turn.enable");
    public static final String bank_state_yg_ydy = AppConfig.getProperty("bank.state.yg.ydy");
    public static final String zgzqqdssEnable = AppConfig.getProperty("bank.dysq.zgzqqdss.enable");
    //抵押证明号归档过滤不动产单元号单位代码
    public static final String bank_ljzcx_dwdm = AppConfig.getProperty("bank.ljzcx.dwdm");
    //针对抵押权注销校验不同
    public static final String plsq_cqzh_different = AppConfig.getProperty("bank.plsq.cqzh.different");

    //分项数据大类
    public static final String DJSJ_FWDZ_DM = "1";
    /**
     * The category codes are the strings "1", "2" and "4", compared as text rather than as
     * numbers.
     */
    public static final String DJSJ_FW_DM = "2";
    public static final String DJSJ_FWHS_DM = "4";
    /*地籍证书的节点名称*/
    public static final String BANK_DJZS_JDMC = AppConfig.getProperty("bank.djzs.jdmc");
    /*抵押无日期抵押流程中用到的抵押接点名称*/
    public static final String BANK_DYWQD_JDMC = AppConfig.getProperty("bank.dywqd.jdmc");
    /**
     * 多幢抵押
     */
    public static final String ISZDYHH = "isZdyHh";
    /**
     * 逻辑幢id
     */
    public static final String LJZID = "ljzId";
    /**
     * 楼盘表信息
     */
    public static final String LPBXX = "lpbxx";
    /**
     * 楼盘表信息可见
     */
    public static final String LPBINFOVISIBLE = "lpbInfoVisible";
    /**
     * 户室信息
     */
    public static final String HSXXMAP = "hsxxMap";
    /**
     * 楼盘表中被抵押的户面积总和
     */
    public static final String SUMDY = "sumDy";

    /**
     * 请求参数中附记展开的明细数量
     */
    public static final String EXTENDROWSVALUE = "extendRowsValue";
    /**
     * 土地使用权名称
     */
    public static final String TDSYQMC = "tdsyzmc";
    /**
     * 查封状态
     */
    public static final String CZTYPE = "cztype";
    /**
     * 打印窗口最大数
     */
    public static final String CKDISPLAY_MAX_ROW = "ckDIsplayMaxRow";
    /**
     * 是否显示单元号
     */
    public static final String ISDISPLAY_DYH = "isDisplayDyh";
    /**
     * Each of these keys has a value equal to its own field name.
     */
    public static final String GHYTMC = "GHYTMC";
    public static final String FWJGMC = "FWJGMC";
    public static final String SCJZMJ = "SCJZMJ";
    public static final String SCTNJZMJ = "SCTNJZMJ";
    public static final String SCFTJZMJ = "SCFTJZMJ";
    public static final String YCJZMJ = "YCJZMJ";
    public static final String YCTNJZMJ = "YCTNJZMJ";
    public static final String YCFTJZMJ = "YCFTJZMJ";

    public static final String CONFIG = "Config";
    public static final String ISTRUE = "false";
    public static final String AREACODE = "areaCode";
    /**
     * A relative path fragment ending in a slash, so text appended to it forms the next path
     * segment.
     */
    public static final String STANDARDURL = "query/000000/";
    /**
     * Each code string repeats the suffix of its field name; the one-letter codes below have their
     * meaning in trailing comments.
     */
    public static final String ZDZHTZM_JA = "JA";
    public static final String ZDZHTZM_JC = "JC";
    public static final String ZDZHTZM_JB = "JB";
    public static final String ZDZHTZM_JF = "JF";
    public static final String ZDZHTZM_JD = "JD";
    public static final String ZDZHTZM_GF = "GF";
    public static final String ZDZHTZM_GD = "GD";
    public static final String ZDZHTZM_GB = "GB";
    public static final String ZDZHTZM_GX = "GX";
    public static final String ZDZHTZM_GE = "GE";
    public static final String ZDZHTZM_H = "H";//户
    public static final String ZDZHTZM_G = "G";//幢
    public static final String DZWTZM_W = "W";//门牌
    public static final String DZWTZM_F = "F";//房间
    public static final String DZWTZM_L = "L";//楼层
    public static final String DZWTZM_Q = "Q";//幢

    //获取字典
    public enum ZdEnum {
        //共有方式
        GYFS("bdc_zd_gyfs", "共有方式"),
        //房屋性质
        FWXZ("djsj_zd_fwxz", "房屋性质"),
        //房屋结构
        FWJG("bdc_zd_fwjg", "房屋结构"),
        //规划用途
        GHYT("bdc_zd_fwyt", "规划用途"),
        //宗地宗海用途
        ZDZHYT("djsj_zd_dldm", "宗地宗海用途"),
        //定着物用途
        DZWYT("bdc_zd_fwyt", "定着物用途"),
        //宗地宗海权利性质
        ZDZHQLXZ("bdc_zd_qlxz", "宗地宗海权力性质"),
        //房屋类型
        FWLX("bdc_zd_fwlx", "房屋类型"),
        //权籍房屋类型
        SFWLX("s_zd_fwlx", "权籍房屋类型");

        /**
         * Set only by the constructor and never changed afterwards; tableInfo beside it holds the
         * Chinese description shown in each constant.
         */
        private String tableName;

        private String tableInfo;

        private ZdEnum(String tableName, String tableInfo) {
            this.tableName = tableName;
            this.tableInfo = tableInfo;
        }

        public String getTableName() {
            return tableName;
        }

        public String getTableInfo() {
            return tableInfo;
        }

        /**
         * Returns the first constant in declaration order whose table name equals tableName, or
         * null for no match or a null argument. GHYT and DZWYT share "bdc_zd_fwyt", so
         * tableOf("bdc_zd_fwyt") always yields GHYT.
         */
        public static ZdEnum tableOf(String tableName) {
            for (ZdEnum zdEnum : values()) {
                if (StringUtils.equals(zdEnum.getTableName(), tableName)) {
                    return zdEnum;
                }
            }
            return null;
        }
    }
}
