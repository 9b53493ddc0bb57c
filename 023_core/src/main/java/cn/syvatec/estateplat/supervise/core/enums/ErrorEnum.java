/*
 * Defines a fixed set of error codes and messages, exposed through the IError interface; each
 * constant holds a numeric-string code and a user-facing message, mostly in Chinese. The block
 * comments group the codes by prefix: 0xxx for success and fail, 2xxx for data operation errors,
 * 3xxx for runtime errors, 6666 for re-login and 5xxx for file and SFTP errors. The enum has no
 * lookup by code, so callers pick a constant directly and read getCode and getMsg.
 */
package cn.syvatec.estateplat.supervise.core.enums;

import cn.syvatec.estateplat.supervise.core.exception.IError;

public enum ErrorEnum implements IError {
    /**
     * success 0xxx
     */
    SUCCESS("0000", "success"),
    FAIL("0001", "fail"),

    /**
    * server error 2xxx
    */
    ADD_ERROR("2001", "新增异常"),
    UPDATE_ERROR("2002", "修改异常"),
    DELETE_INVALID("2003", "删除异常"),
    NOT_FOUND("2004", "查询异常"),
    ADD_UPDATE_ERROR("2005", "新增或修改异常"),
    VALIDATION_FAIL("2006", "前端数据与数据库数据不一致"),
    ZD_REPEAT("2007", "字典数据重复"),
    VALIDATION_DATABASE_REPEAT("2008", "数据库已存在相同数据"),
    SQL_EXCUTE_ERROR("2009", "数据库操作异常"),

    /**
     * running error 3xxx
     */
    INTERNAL_SERVER_ERROR("3001", "代码未知错误"),
    ILLEGAL_ARGUMENT("3002", "非法入参"),
    PARAM_NULL("3003", "入参为空"),
    METHOD_NOT_ALLOWED_ERROR("3004", "方法不支持"),
    DATA_INIT_FAIL("3005", "数据初始失败"),
    FJ_PARAM_NULL("3006", "附件不能为空"),
    USER_NO_AUTH_FJ("3007", "用户无权操作该流程附件"),
    USER_NO_AUTH("3008", "用户无权操作该流程"),
    CHECK_FAIL("3009", "验证失败"),
    PZX_NOT_EXISTS("3010", "缺少配置项"),
    NO_DATA("3011", "数据库没数据"),
    TICKET_TIMEOUT("3012","票据超时"),
    LYSJ_ERR("3013","领域事件异常"),
    LCDY_NODATA("3014", "数据库没有对应的流程打印"),
    ILLEGAL_ROLE("3015", "角色非法，无查询权限"),
    MESSAGE_ERROR("3016", "消息发送错误"),
    USERNAME_PWD_ERROR("3017", "用户名或者密码错误"),
    NO_CURRENT_USERNAME_ERROR("3018", "未获取到系统当前登陆用户"),
    SCHEDULE_ERROR("3019", "定时任务执行异常"),
    FILE_ANALYSIS_ERROR("3020", "文件解析失败"),
    PUBLISH_ERROR("3021", "发布异常"),
    FILE_NOT_EXIST("3022", "文件不存在，请重新上传！"),
    FILE_TYPE_ERROR("3023", "文件类型错误，请上传正确的文件类型！"),
    /**
     * Code 3026 is declared before 3024 and 3025, so declaration order, and with it values() and
     * ordinal(), does not follow numeric code order.
     */
    FILE_NAME_ERROR("3026", "文件名称错误，请重新上传！"),
    SM2_ENCRYPT_ERROR("3024", "SM2加密错误！"),
    SM2_DECRYPT_ERROR("3025", "SM2解密错误！"),
    USER_DATA_AUTH_ERROR("3027", "用户数据权限验证失败"),
    USER_NO_DATA_AUTH("3028", "用户无该地区数据查询权限"),
    DATA_CONVERT_ERROR("3029", "数据转换异常"),
    OVER_REGION_LIMIT_ERROR("3030","单次仅允许处理单个区县的数据"),

    /**
     * UN AUTHORIZED 66xx
     */
    UN_AUTHORIZED("6666", "请重新登录"),

    /**
     * file 5xxx
     */
    FJ_FILE_NOTEXISTS("5001", "附件文件不存在"),
    FJ_FILE_UPLOAD_ERROR("5003", "附件文件上传失败"),
    FJ_FILE_DOWNLOAD_ERROR("5004", "附件文件下载失败"),
    FJ_FILE_DELETE_ERROR("5005", "附件文件删除失败"),
    FJ_FILE_EXPORT_ERROR("5006", "附件文件导出失败"),
    /**
     * This is the only three-digit code in the enum, and it sits among the four-digit 5xxx file
     * errors.
     */
    SERVICE_ERROR("500", "服务器异常"),
    FJ_FILE_FEIGN_ERROR("5007", "文件中心服务异常，下载失败"),
    SFTP_CONNECT_ERROR("5008", "sftp服务器连接异常"),
    SFTP_OPERATE_ERROR("5009", "sftp操作异常"),
    ;

    /**
     * code
     */
    private String code;

    /**
     * msg
     */
    private String msg;

    /**
     * 私有的构造方法
     */
    ErrorEnum(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public String getMsg() {
        return msg;
    }
}
