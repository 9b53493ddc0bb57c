/*
 * Maps each crypt operation to a display name, a success message and an error message, looked up
 * by the constant's exact name through valueOf.
 */
package cn.syvatec.estateplat.olcommon.util.mybatisplugin;

import org.apache.commons.lang3.StringUtils;

public enum  CryptOperationEnum {
    /**
     * 转换
     */
    CHANGE("\u8f6c\u6362", "\u8f6c\u6362\u5904\u7406\u6210\u529f", "\u8868\u8f6c\u6362\u62a5\u9519"),
    /**
     * 加密
     */
    ENCRYPT("\u52a0\u5bc6", "\u52a0\u5bc6\u5904\u7406\u6210\u529f", "\u8868\u52a0\u5bc6\u62a5\u9519"),
    /**
     * 解密
     */
    DECRYPT("\u89e3\u5bc6", "\u89e3\u5bc6\u5904\u7406\u6210\u529f", "\u8868\u89e3\u5bc6\u62a5\u9519"),

    ;

    private String operationName;
    private String sucessMag;
    private String errMag;


    /**
     * The three texts are stored in the order given: name, success message, error message.
     */
    private CryptOperationEnum(String operationName, String sucessMag, String errMag) {
        this.operationName = operationName;
        this.sucessMag=sucessMag;
        this.errMag=errMag;

    }

    /**
     * A null or blank operation returns "" without any lookup. A non-blank value that is not
     * exactly a constant name, such as "encrypt" in lower case, makes valueOf throw
     * IllegalArgumentException, and the two getters below behave the same way.
     */
    public static  String getOperationNameByOperation(String operation){
        String operationName="";
        if(StringUtils.isNotBlank(operation)){
            operationName=valueOf(operation).operationName;
        }
        return operationName;
    }

    public static  String getSucessMagByOperation(String operation){
        String sucessMag="";
        if(StringUtils.isNotBlank(operation)){
            sucessMag=valueOf(operation).sucessMag;
        }
        return sucessMag;
    }

    public static  String getErrMagByOperation(String operation){
        String errMag="";
        if(StringUtils.isNotBlank(operation)){
            errMag=valueOf(operation).errMag;
        }
        return errMag;
    }






}
