/*
 * Enumerates the failures of the personnel query. Each constant pairs a code string with a Chinese
 * message, and IError exposes both through getCode and getMsg. Codes run from 5001701 to 5001711
 * in declaration order, with one code per constant.
 */
package cn.syvatec.estateplat.supervise.core.enums.xc;

import cn.syvatec.estateplat.supervise.core.exception.IError;

/**
 * @ClassName:    人员查册（接口）局部异常枚举类
 */
public enum RyccErrorEnum implements IError {


    RYCC_PARAM_NULL_ERROR("5001701", "人员查询-查询参数为空"),
    RYCC_QXDM_NULL_ERROR("5001702", "人员查询-区县代码为空"),
    RYCC_XM_NULL_ERROR("5001703", "人员查询-姓名为空"),
    RYCC_ZJH_NULL_ERROR("5001704", "人员查询-证件号为空"),
    RYCC_PAGENUM_NULL_ERROR("5001705", "人员查询-查询页数为空"),
    RYCC_PAGESIZE_NULL_ERROR("5001706", "人员查询-查询每页条数为空"),
    /**
     * From here the constants cover the downstream query call and the saving of its result. Their
     * messages ask the user to retry or to contact technical staff.
     */
    RYCC_SJCX_FAIL_ERROR("5001707","人员查询-调用三级查询接口失败，请重新发起查询或联系技术人员处理"),
    RYCC_SJCX_RESULT_NULL_ERROR("5001708","人员查询-调用三级查询接口返回结果为空，请重新发起查询或联系技术人员处理"),
    RYCC_SJCX_RESULT_DATA_NULL_ERROR("5001709","人员查询-调用三级查询接口返回结果DATA为空，请重新发起查询或联系技术人员处理"),
    RYCC_SJCX_HAS_ERROR("5001710","人员查询-调用三级查询接口查询结果异常，请重新发起查询或联系技术人员处理"),

    RYCC_SAVEINFO_ERROR("5001711", "人员查询-查册信息入库失败，请重新发起查询或联系技术人员处理");
    private String code;

    private String msg;

    RyccErrorEnum(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public String getCode() {
        return this.code;
    }

    @Override
    public String getMsg() {
        return this.msg;
    }
}
