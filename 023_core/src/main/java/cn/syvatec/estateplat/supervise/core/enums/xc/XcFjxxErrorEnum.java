/*
 * Defines the error conditions for attachment download, attachment deletion and file upload,
 * including empty or failed replies from the file center. Each condition is a code string and a
 * Chinese message, exposed through IError. The constants fall into two groups: one numbered from
 * 5001201 to 5001211, and a download and file-center group that all carry the code 9999.
 */
package cn.syvatec.estateplat.supervise.core.enums.xc;

import cn.syvatec.estateplat.supervise.core.exception.IError;

/**
 * The 9999 constants share one code, so a caller that must tell them apart has to compare the
 * constant itself or its message, not getCode.
 */
public enum XcFjxxErrorEnum implements IError{

    /**
     * 附件下载-附件ID为空
     */
    XC_FJXX_XZ_FJIDNULL_ERROR("5001201","附件下载-附件ID为空"),

    /**
     * 附件下载-未查询到附件信息
     */
    XC_FJXX_XZ_MISS_ERROR("5001202","附件下载-未查询到附件信息"),

    /**
    * 附件下载-附件没有对应文件中心ID
    */
    XC_FJXX_XZ_WJZXIDNULL_ERROR("5001203","附件下载-附件没有对应文件中心ID"),

    /**
     * 附件信息删除-附件ID为空
     */
    XC_FJXX_SC_FJIDNULL_ERROR("5001204","附件信息删除-附件ID为空"),

    /**
     * 附件信息删除-未查询到附件信息
     */
    XC_FJXX_SC_MISS_ERROR("5001205","附件信息删除-未查询到附件信息"),

    /**
     * 附件信息删除-附件没有对应文件中心ID
     */
    XC_FJXX_SC_WJZXIDNULL_ERROR("5001206","附件信息删除-附件没有对应文件中心ID"),

    /**
     * 附件信息删除-调用文件中心删除接口返回失败
     */
    XC_FJXX_SC_FEIGNSB_ERROR("5001207","附件信息删除-调用文件中心删除接口返回失败"),

    /**
     * 附件信息删除-调用文件中心删除接口异常
     */
    XC_FJXX_SC_FEIGNYC_ERROR("5001208","附件信息删除-调用文件中心删除接口异常"),

    /**
     * 文件上传-附件文件为空
     */
    XC_FJXX_UPLOAD_WJNULL_ERROR("5001209","文件上传-附件文件为空"),

    /**
     * 文件上传-文件中心返回内容为空
     */
    XC_FJXX_UPLOAD_FHNRWK_ERROR("5001210","文件上传-文件中心返回内容为空"),

    /**
     * 附件下载-附件ID为空
     */
    XC_FJXX_DOWNLOAD_FJIDNULL_ERROR("9999","附件下载-附件ID为空"),

    /**
     * 附件下载-未查询到附件信息
     */
    XC_FJXX_DOWNLOAD_MISS_ERROR("9999","附件下载-未查询到附件信息"),

    /**
     * 附件下载-附件没有对应文件中心ID
     */
    XC_FJXX_DOWNLOAD_WJZXIDNULL_ERROR("9999","附件下载-附件没有对应文件中心ID"),


    /**
     * 附件下载-附件ID无对应预警清单
     */
    XC_FJXX_DOWNLOAD_NO_YJQD_ERROR("9999","附件下载-附件ID无对应预警清单"),

    /**
     * 附件下载-核查编号与附件ID不对应
     */
    XC_FJXX_DOWNLOAD_HCBH_ERROR("9999","附件下载-核查编号与附件ID不对应"),

    /**
     * 根据文件ID获取文件中心文件信息失败
     */
    XC_DOWNLOAD_GETSTORAGEINFOBYID_ERROR("9999","根据文件ID获取文件中心文件信息失败"),

    /**
     * 文件中心返回文件信息为空
     */
    XC_DOWNLOAD_WJZXXXNULL_ERROR("9999","文件中心返回文件信息为空"),

    /**
     * 文件中心返回文件内容为空
     */
    XC_DOWNLOAD_WJNRNULL_ERROR("9999","文件中心返回文件内容为空"),

    /**
     * 文件内容BASE64二次加密失败
     */
    XC_DOWNLOAD_BASE642CJM_ERROR("9999","文件内容BASE64二次加密失败"),

    /**
     * 文件上传-文件格式不允许
     */
    XC_FJXX_UPLOAD_WJGS_ERROR("5001211","仅允许上传PDF/PNG/JPG类型文件"),
    /**
     * Ends the constant list; XC_FJXX_UPLOAD_WJGS_ERROR just above has code 5001211, so it belongs
     * to the numbered series even though it sits after the 9999 group.
     */
    ;

    /**
     * Code string: either a value from 5001201 to 5001211 or the shared 9999.
     */
    private String code;

    /**
     * Chinese message; for the upload format error it states the allowed types PDF, PNG and JPG
     * rather than the failed condition.
     */
    private String msg;

    /**
     * Stores both arguments as given; only the constants above can call it, since enum
     * constructors are implicitly private.
     */
    XcFjxxErrorEnum(String code, String msg){
        this.code=code;
        this.msg=msg;
    }

    /**
     * Implements IError by returning the stored code, e.g. "9999" for XC_DOWNLOAD_WJNRNULL_ERROR.
     */
    @Override
    public String getCode(){
        return code;
    }

    /**
     * Implements IError by returning the stored message, e.g. 附件下载-附件ID为空 for both
     * XC_FJXX_XZ_FJIDNULL_ERROR and XC_FJXX_DOWNLOAD_FJIDNULL_ERROR, which differ only in their
     * codes.
     */
    @Override
    public String getMsg(){
        return msg;
    }
}
