/*
 * Holds, for each table named by a constant, a comma-separated list of columns to encrypt, a
 * primary key column and an optional second key column, looked up by the exact constant name.
 */
package cn.syvatec.estateplat.olcommon.util.mybatisplugin;

import org.apache.commons.lang3.StringUtils;

public enum  CrypttableEnum {

    /**
     * 申请信息
     */
    GX_YY_SQXX("qlrmc,ywrmc","sqid",""),
    /**
     * 权利人信息
     */
    GX_YY_QLR("qlrmc,fddbrhfzr,dlrmc","qlrid",""),
    /**
     * 变更申请信息
     */
    GX_YY_SQXX_BG("gydqlrmc,xydqlrmc","sqid",""),
    /**
     * 变更申请权利人信息
     */
    GX_YY_SQXX_BG_QLR("qlrmc,qlrzjh","qlrid",""),
    /**
     * 网查缴登记信息
     */
    WCT_JY_DJXX("qlrmc,ywrmc","sfxxid",""),
    /**
     * 网查缴缴费信息
     */
    WCT_JY_JFXX("yjfr","jfxxid",""),
    /**
     * 网查缴申请人
     */
    WCT_JY_SQRXX("sqrmc","sqrid",""),
    /**
     *机构基本信息
     */
    GX_YY_ORG("org_name,org_tyxydm,org_fddbr","org_id",""),

    /**
     *机构基本信息对账
     */
    GX_YY_ORG_DZ("org_name_dz","org_id","org_name_dz"),

    /**
     * 顺位信息
     */
    GX_YY_SQXX_DIYIXX("gydqlrmc,xydqlrmc","sqid",""),
    /**
     * 档案申请
     */
    GX_YY_DASQ("real_name","dasqid",""),
    /**
     * 老版预抵押
     */
    GX_YY_FJ_YQ("qlrmc","qsrwid",""),

    /**
     * 抵押信息
     */
    GX_YY_SQXX_DYXX("dyqr,dyr","dyid",""),
    /**
     * 繁业执行人
     */
    GX_YY_SQXX_FYZXR("zxrmc,zxrzjh,zxrlxdh","qlrid",""),

    /**
     * 组织机构单位申请信息
     */
    GX_YY_UNIT_SQXX("org_name,zjh","id",""),

    /**
     * 异议查询查询记录
     */
    GX_YY_CXJL("qlrmc","id",""),

    /**
     * 公示公告信息指标
     */
    GX_YY_GSGGXXZB("qlr","id",""),

    /**
     * 中介机构(权属来源)
     */
    GX_YY_SQXX_ZJJG("ywrxm,ywryhzh,qlrxm,qlryhzh","sqid",""),

    /**
     * 不动产执行人信息
     */
    GX_YY_ZD_ZXRXX("zxrmc,zxrzjh,zxrlxdh","dm",""),

    /**
     * 变更信息(自行拼凑)
     */
    GX_YY_ZXPP("qlrmc,qlrlxdh,qlrsfzdz","sqid",""),


    ;

    /**
     * Column names are separated by commas with no spaces, for example "qlrmc,ywrmc".
     */
    private String fieldNameStr;
    private String primaryKey;
    /**
     * This is empty for every constant except GX_YY_ORG_DZ, where it repeats that constant's
     * single encrypted column.
     */
    private String primaryKey2;

    private CrypttableEnum(String fieldNameStr,String primaryKey,String primaryKey2) {
        this.fieldNameStr = fieldNameStr;
        this.primaryKey = primaryKey;
        this.primaryKey2 = primaryKey2;

    }

    /**
     * A blank table name returns "", while a name that matches no constant makes valueOf throw
     * IllegalArgumentException.
     */
    public static  String getFieldNameStrByTable(String tableName){
        String fieldNameStr="";
        if(StringUtils.isNotBlank(tableName)){
            fieldNameStr=valueOf(tableName).fieldNameStr;
        }
        return fieldNameStr;
    }

    /**
     * This has no blank check. A null name makes Enum.valueOf throw NullPointerException, and ""
     * or an unknown name throws IllegalArgumentException, as in the method below.
     */
    public static  String getPrimaryKeyByTable(String tableName){
         return  valueOf(tableName).primaryKey;
    }

    public static  String getPrimaryKey2yByTable(String tableName){
        return  valueOf(tableName).primaryKey2;
    }




}
