/*
 * Holds string code constants grouped into nested classes, where the fields of SHZT, YZH_SYQK,
 * ZJZL and QLRXZ carry @Details names and descriptions. DM_MC is computed once, while this class
 * initializes, by passing the class itself to ConstantUtils.initDmMcMap. The result maps string
 * keys to string-to-string maps. TYPE holds strings equal to the simple names of those four
 * annotated nested classes.
 */
package cn.syvatec.estateplat.bank.utils.cons;

import java.util.Map;

public class ConstantsV2 {

    /**
     * Built during ConstantsV2 class initialization. The other static fields are compile-time
     * constants, so reading them does not by itself run initDmMcMap.
     */
    public static final Map<String,Map<String,String>> DM_MC =  ConstantUtils.initDmMcMap(ConstantsV2.class);

    /**
     * The code is a four-character string, so compare it with equals: "0000" is not equal to "0".
     */
    @Details(name = "结果返回正常")
    public static final String CODE_RETURN_SUCCESS="0000";


    public static final class SYS_VERSION {
        public static final String BOZHOU = "bozhou";//亳州
        public static final String YANGZHOU = "yangzhou";//扬州
        public static final String NEIMENGGU = "neimenggu";//内蒙古
        public static final String YANCHENG = "yancheng";//盐城
        public static final String LIYANG = "liyang";//溧阳
        public static final String DONGTAI = "dongtai";//东台
        public static final String TONGZHOU= "tongzhou";//通州
        public static final String QIDONG= "qidong";//启东
        public static final String WUHU= "wuhu"; //芜湖
        public static final String CHANGZHI= "changzhi";//长治
        public static final String JURONG= "jurong";//句容
        public static final String HAIMEN= "haimen";//海门
        public static final String JINTAN= "jintan";//金坛
        public static final String RUGAO= "rugao";//如皋
        public static final String DANYANG= "danyang";//丹阳
        public static final String TAIXING= "taixing";//泰兴
        public static final String JIANGDU= "jiangdu";//江都

        public static final String DANGTU= "dangtu";//当涂

        public static final String BIAOZHUN = "biaozhun";//标准版

    }




    /**
     * Each value matches the simple name of a nested class below. For example, TYPE.SHZT is
     * "SHZT", the name of class SHZT.
     */
    public static final class TYPE {
        public static final String SHZT = "SHZT";
        public static final String YZH_SYQK = "YZH_SYQK";
        public static final String ZJZL = "ZJZL";
        public static final String QLRXZ = "QLRXZ";
    }



    /**
     * Review status codes "0" to "6", where desc gives a longer wording beside the short name.
     */
    public static final class  SHZT {
        @Details(name = "审核中",desc = "未审核")
        public static final String SHZ = "0";
        @Details(name = "审核通过",desc = "已审核")
        public static final String SHTG = "1";
        @Details(name = "审核未通过",desc = "审核不通过")
        public static final String SHWTG = "2";
        @Details(name = "正在编辑",desc = "正在编辑，未提交审核")
        public static final String ZZBJ = "3";
        @Details(name = "发证",desc = "已发证")
        public static final String SHYFZ = "4";
        @Details(name = "办结",desc = "已办结")
        public static final String SHYBJ = "5";
        @Details(name = "初审中",desc = "提交至初审")
        public static final String CSZ = "6";
    }


    /**
     * YDZ and YSY share the name 已使用, so only desc tells them apart.
     */
    public static final class YZH_SYQK{
        @Details(name="未使用",desc="未使用")
        public static final String WSY="0";
        @Details(name="已使用",desc="已打证")
        public static final String YDZ="1";
        @Details(name="报废",desc="报废")
        public static final String BF="2";
        @Details(name="已使用",desc="已使用")
        public static final String YSY="3";
        @Details(name="遗失",desc="遗失")
        public static final String YS="4";
        @Details(name="其他",desc="其他")
        public static final String QT="6";

    }


    /**
     * Document type codes run "1" to "7", with QT at "99". QLRXZ also uses "99" for its own QT, so
     * a code only has meaning together with its class.
     */
    public static final class ZJZL {

        @Details(name = "身份证",desc = "身份证")
        public static final String SFZ = "1";
        @Details(name = "港澳台身份证",desc = "港澳台身份证")
        public static final String GATSFZ = "2";
        @Details(name = "护照",desc = "护照")
        public static final String HZ = "3";
        @Details(name = "户口簿",desc = "户口簿")
        public static final String HKB = "4";
        @Details(name = "军官证（士兵证）",desc = "军官证（士兵证）")
        public static final String JGZ_SBZ = "5";
        @Details(name = "组织机构代码",desc = "组织机构代码")
        public static final String ZZJGDM = "6";
        @Details(name = "营业执照",desc = "营业执照")
        public static final String YYZZ = "7";
        @Details(name = "其它",desc = "其它")
        public static final String QT = "99";

    }

    /**
     * 持证人类型
     */
    public static final class QLRXZ {

        @Details(name = "个人",desc = "个人")
        public static final String GR = "1";
        @Details(name = "企业",desc = "企业")
        public static final String QY = "2";
        @Details(name = "事业单位",desc = "事业单位")
        public static final String SYDW = "3";
        @Details(name = "国家机关",desc = "国家机关")
        public static final String GJJG = "4";
        @Details(name = "其它",desc = "其它")
        public static final String QT = "99";
    }
}
