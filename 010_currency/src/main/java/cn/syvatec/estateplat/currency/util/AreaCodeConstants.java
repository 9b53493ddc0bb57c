/*
 * Collects administrative region codes as six-digit string constants, one per region, with no
 * behavior of its own. The values are plain strings, so anything compared against them must match
 * exactly: a stray space or missing digit makes a code match nothing. Most constants here, 35 of
 * 47, start with 32; the rest start with 13, 15, 34 or 61.
 */
package cn.syvatec.estateplat.currency.util;

/**
 * 行政区域code
 */
public class AreaCodeConstants {
    /**
     * 衡水
     */
    public static final String HENGSHUI_CODE = "131100";

    /**
     * 武进
     */
    public static final String WUJIN_CODE = "320412";

    /**
     * 溧阳
     */
    public static final String LIYANG_CODE="320481";

    /**
     * 灌南
     */
    public static final String GUANNAN_CODE = "320724";

    /**
     * 吴江
     */
    public static final String WUJIANG_CODE="320509";

    /**
     * 常熟
     */
    public static final String CHANGSHU_CODE="320581";

    /**
     * 张家港
     */
    public static final String ZHANGJIAGANG_CODE="320582";

    /**
     * 南通
     */
    public static final String NANTONG_CODE = "320600";

    /**
     * 通州
     */
    public static final String TONGZHOU_CODE="320612";

    /**
     * 如东
     */
    public static final String RUDONG_CODE="320623";

    /**
     * 南通开发区
     */
    public static final String NANTONGKAIFAQU_CODE="320604";

    /**
     * 如皋
     */
    public static final String RUGAO_CODE="320682";

    /**
     * 海门
     */
    public static final String HAIMEN_CODE="320684";
    /**
     * 淮安
     */
    public static final String HUAIAN_CODE="320800";
    /**
     * These four have no descriptive comment and their names stand as given; LIANSHUI_CODE and
     * JINHU_CODE share the 3208 prefix with HUAIAN_CODE, JINTAN_CODE shares 3204 with WUJIN_CODE,
     * and DONGHAI_CODE shares 3207 with GUANNAN_CODE.
     */
    public static final String LIANSHUI_CODE="320826";
    public static final String JINHU_CODE="320831";
    public static final String JINTAN_CODE = "320413";
    public static final String DONGHAI_CODE="320722";

    /**
     * 盐城地区代码
     */
    public static final String YANCHENG_CODE="320900";
    /**
     * Both share the 3209 prefix with YANCHENG_CODE above.
     */
    public static final String XIANGSHUI_CODE="320921";
    public static final String BINHAI_CODE="320922";

    /**
     * YANGZHOU_CODE ends in 00, like YANCHENG_CODE and ZHENJIANG_CODE, whose comments mark them as
     * region codes, and YIZHENG_CODE shares its 3210 prefix; HANSHAN_CODE starts with 34, unlike
     * its neighbours.
     */
    public static final String YANGZHOU_CODE="321000";
    public static final String YIZHENG_CODE="321081";
    public static final String HANSHAN_CODE="341423";
    /**
     * 镇江地区代码
     */
    public static final String ZHENJIANG_CODE = "321100";

    /**
     * Shares the 3211 prefix with ZHENJIANG_CODE above.
     */
    public static final String YANGZHONG_CODE = "321182";
    /**
     * 芜湖
     */
    public static final String WUHU_CODE = "340221";
    /**
     * 蚌埠
     */
    public static final String BENGBU_CODE = "340300";
    /**
     * 太湖
     */
    public static final String TAIHU_CODE = "340825";
    /**
     * 亳州
     */
    public static final String BOZHOU_CODE = "341602";
    /**
     * 宣城
     */
    public static final String XUANCHENG_CODE = "341800";

    /**
     * 安康
     */
    public static final String ANKANG_CODE = "610900";

    /**
     * 苏州
     */
    public static final String SUZHOU_CODE = "320500";


    /**
     * 肥东
     */
    public static final String FEIDONG_CODE = "340122";

    /**
     * 苏州姑苏区代码
     */
    public static final String SUZHOUGUSUQU_CODE = "320508";

    /**
     * 句容
     */
    public static final String JURONG_CODE = "321183";

    /**
     * 内蒙古
     */
    public static final String NEIMENG_CODE = "150000";

    /**
     * 江都
     */
    public static final String JIANGDU_CODE="321012";
    /**
     * 宝应
     */
    public static final String BAOYING_CODE="321023";
    /**
     * 丹阳
     */
    public static final String DANYANG_CODE="321181";
    /**
     * 启东
     */
    public static final String QIDONG_CODE="320681";
    /**
     * 无为
     */
    public static final String WUWEI_CODE="340225";

    /**
     * 灌云
     */
    public static final String GUANYUN_CODE = "320723";
    /**
     * 连云港
     */
    public static final String LIANYUNGANG_CODE = "320700";
    /**
     * 和县
     */
    public static final String HEXIAN_CODE="340523";

    /**
     * 东台
     */
    public static final String DONGTAI_CODE="320981";

    /**
     * 江阴
     */
    public static final String JIANGYIN_CODE="320281";

    /**
     * Private so the class cannot be instantiated; only its static constants are used.
     */
    private AreaCodeConstants(){

    }
}
