/*
 * Enumerates the error conditions for control requests, check-result pushes, control-result
 * feedback, region queries, platform topology checks and graph logs. Each condition is a fixed
 * code string paired with a Chinese message. Every constant implements IError through getCode and
 * getMsg, so a constant can be passed wherever an IError is expected. The pair is set once by the
 * constructor and never changed afterwards.
 */
package cn.syvatec.estateplat.supervise.core.enums.xc;

import cn.syvatec.estateplat.supervise.core.exception.IError;

/**
 * Each constant is a single shared instance, so error sites can compare constants with == instead
 * of comparing their codes.
 */
public enum XcErrorEnum implements IError{

    /**
     * 创建文件中心目录失败
     */
    XC_FJXX_UPLOAD_ERROR("5001501","创建文件中心目录失败"),

    /**
     * 文件名编码
     */
    XC_RYMDGJXZ_QQTBM_ERROR("5001502","文件名称编码失败"),

    /**
    * 压缩包文件内容写入失败
    */
    XC_RYMDGJXZ_FHZIPNR_ERROR("5001503","压缩包文件内容写入失败"),

    /**
     * 调用区县接口
     */
    XC_KZQQ_JKDY_ERROR("5001504","调用区县控制请求接收接口失败"),

    /**
     * 区县返回空
     */
    XC_KZQQ_JKDYNULL_ERROR("5001505","区县返回控制请求接收结果为空"),

    /**
     * 区县返回失败
     */
    XC_KZQQ_JKDYFAIL_ERROR("5001506","区县返回控制请求接收结果为失败"),


    /**
     * 查询不到预警清单
     */
    XC_KZQQ_YJQDNULL_ERROR("5001507","预警清单信息为空"),

    /**
     * 未查询到对应附件类型配置
     */
    XC_KZQQ_FJLXPZNULL_ERROR("5001508","未找到对应的附件类型配置"),

    /**
     * 区县控制请求接收失败
     */
    XC_KZQQ_KZQQJSSB_ERROR("5001509","区县控制请求接收失败"),

    /**
     * 未查询到查封清单
     */
    XC_KZQQ_CFQDNULL_ERROR("5001510","未查询到查封清单，无法发起控制请求"),

    /**
     * 未查询到查封清单权利人
     */
    XC_KZQQ_CFQDQLRNULL_ERROR("5001511","未查询到查封清单权利人，无法发起控制请求"),

    /**
     * 控制结果反馈参数为空
     */
    XC_KZJGFK_PARAMSNULL_ERROR("5001512","控制结果反馈参数为空"),

    /**
     * 控制结果反馈核查编号为空
     */
    XC_KZJGFK_HCBHNULL_ERROR("5001513","控制结果反馈核查编号为空"),

    /**
     * 控制结果反馈控制状态为空
     */
    XC_KZJGFK_KZZTNULL_ERROR("5001514","控制结果反馈控制状态为空"),

    /**
     * 控制结果反馈实际控制措施为空
     */
    XC_KZJGFK_SJKZCSNULL_ERROR("5001515","控制结果反馈实际控制措施为空"),

    /**
     * 控制结果反馈未能控制原因为空
     */
    XC_KZJGFK_WNKZYYNULL_ERROR("5001516","控制结果反馈未能控制原因为空"),

    /**
     * 控制结果反馈回执文件名称为空
     */
    XC_KZJGFK_HZWJMCNULL_ERROR("5001517","控制结果反馈回执文件名称为空"),


    /**
     * 控制结果反馈回执文件Base64编码为空
     */
    XC_KZJGFK_HZWJNRNULL_ERROR("5001518","控制结果反馈回执文件Base64编码为空"),

    /**
     * 控制结果反馈核查编号未查询到预警清单
     */
    XC_KZJGFK_YJQDNULL_ERROR("5001519","控制结果反馈核查编号未查询到预警清单"),

    /**
     * 调用区县核查结果接收接口失败
     */
    XC_HCJGJS_JKDY_ERROR("5001520","调用区县核查结果接收接口失败"),

    /**
     * 区县返回核查结果接收结果为空
     */
    XC_HCJGJS_JKDYNULL_ERROR("5001521","区县返回核查结果接收结果为空"),

    /**
     * 区县返回核查结果接收结果为失败
     */
    XC_HCJGJS_JKDYFAIL_ERROR("5001522","区县返回核查结果接收结果为失败"),

    /**
     * 回传核查结果时预警清单信息为空
     */
    XC_HCJGJS_YJQDNULL_ERROR("5001523","预警清单信息为空"),

    /**
     * 核查结果推送失败
     */
    XC_HCJGJS_ERROR("5001523","核查结果推送失败"),

    /**
     * 向区县发起控制措施失败
     */
    XC_KZQQ_SB_ERROR("5001524","向区县发起控制措施失败"),

    /**
     * 查询行政区划接口出错
     */
    XC_QUERYXZQ_ERROR("5001525","调用查询服务获取行政区划信息接口失败"),

    /**
     * 查询行政区划接口返回空
     */
    XC_QUERYXZQ_NULL_ERROR("5001526","调用查询服务获取行政区划信息接口返回结果为空"),

    /**
     * 查询行政区划接口返回失败
     */
    XC_QUERYXZQ_FAIL_ERROR("5001526","调用查询服务获取行政区划信息接口返回结果为失败"),

    /**
     * 国基平台拓扑检查错误返回结果为空
     */
    XC_GJPT_TPJCNULL_ERROR("5001527","国基平台拓扑检查返回结果为空"),

    /**
     * 国基平台拓扑检查错误返回结果为失败
     */
    XC_GJPT_TPJCFAIL_ERROR("5001528","国基平台拓扑检查返回结果为失败"),

    /**
     * 上图失败返回失败日志为空
     */
    XC_TXST_STRZNULL_ERROR("5001529","图形上图日志为空"),

    /**
     * The lone semicolon ends the constant list and is required because fields and a constructor
     * follow; new constants go above it, each ending with a comma.
     */
    ;
    /**
     * Error code kept as a String rather than a number, e.g. "5001512"; every constant here uses a
     * code in the 50015xx range.
     */
    private String code;

    /**
     * Chinese text returned by getMsg, naming the failed step or the empty field.
     */
    private String msg;

    /**
     * Enum constructors are implicitly private, so only the constants above create instances; both
     * arguments are stored as given, with no check for null.
     */
    XcErrorEnum(String code, String msg){
        this.code=code;
        this.msg=msg;
    }

    /**
     * Satisfies IError by returning the code fixed at construction, so repeated calls on one
     * constant give the same string.
     */
    @Override
    public String getCode(){
        return code;
    }

    /**
     * Satisfies IError by returning the stored message, e.g. XC_KZJGFK_PARAMSNULL_ERROR yields
     * 控制结果反馈参数为空.
     */
    @Override
    public String getMsg(){
        return msg;
    }
}
