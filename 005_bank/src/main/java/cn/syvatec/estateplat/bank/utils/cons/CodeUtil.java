/*
 * Holds response code strings; CODE_MSG maps each code that carries a @Details name to that name,
 * e.g. "1000" to "参数错误". It can read the codes despite being declared first, because they are
 * compile-time constants.
 */
package cn.syvatec.estateplat.bank.utils.cons;

import java.util.Map;

public class CodeUtil {

    /**
     * 代码对应的描述信息
     */
    public static final Map<String, String> CODE_MSG = ConstantUtils.initDmMcMap(CodeUtil.class).get(ConstantUtils.DEFAULT);

    /**************************** 基础代码 ****************************/
    /**
     * 运行成功
     */
    @Details(name = "运行成功，返回正常")
    public static final String SUCCESS = "0000";
    /**
     * 运行失败
     */
    @Details(name = "运行失败，返回错误")
    public static final String FAILURE = "0001";
    /**
     * 参数错误
     */
    @Details(name = "参数错误")
    public static final String ERROR_PARAM = "1000";
    /**
     * 缺少必要参数
     */
    @Details(name = "缺少必要参数")
    public static final String MISS_REQUIRED_PARAM = "1001";
    public static final String ZDYYC = "9999";
}
