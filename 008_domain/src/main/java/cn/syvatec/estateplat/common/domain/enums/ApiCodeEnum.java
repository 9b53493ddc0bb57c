/*
 * Pairs each API outcome with a numeric code and a Chinese message, and can map a code back to its
 * constant by scanning all values in order. ApiException reads these pairs to fill in its code and
 * message.
 */
package cn.syvatec.estateplat.common.domain.enums;

/**
 * 返回code
 **/
public enum ApiCodeEnum {
    //成功
    SUCCESS(0, "成功"),
    //失败
    FAIL(1, "失败"),
    //该项目下存在应用,无法删除
    XMXX_YYXX_DROP_ERROR(1000, "该项目下存在应用,无法删除"),
    //此父节点下存在子节点，无法删除
    PARENT_HAS_CHILD_ERROR(1001, "此父节点下存在子节点，无法删除"),
    //该应用接口被模型接口使用，无法删除
    YYJK_IS_USERED_BY_MXJK(1002, "该应用接口被模型接口使用，无法删除"),
    //父节点不存在
    PARENT_NOT_EXIST(1003, "父节点不存在"),
    //集合缺少元素
    COLLECTION_EMPTY(1004, "集合缺少元素"),
    //关键字已存在
    GJZ_EXIST(1005, "关键字已存在"),
    //路径解析错误
    PARSE_ERROR(1006, "路径解析错误"),

    //未知错误
    UNKNOWN_ERROR(8888, "未知错误"),
    ERROR(9999, "");

    private Integer code;
    private String msg;


    ApiCodeEnum(Integer code, String msg){
        this.code = code;
        this.msg = msg;
    }

    public String msg(){
        return this.msg;
    }
    public Integer code(){
        return this.code;
    }

    /**
     * Compares codes with equals, so a null or unmatched code such as 2000 returns null rather
     * than throwing.
     */
    public static ApiCodeEnum getEnum(Integer code){
        for(ApiCodeEnum ele : ApiCodeEnum.values()){
            if(ele.code().equals(code)){
                return ele;
            }
        }
        return null;
    }
}
