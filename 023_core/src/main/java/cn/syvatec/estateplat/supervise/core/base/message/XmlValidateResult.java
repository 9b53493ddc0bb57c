package cn.syvatec.estateplat.supervise.core.base.message;

import lombok.Data;

/**
 * XSD校验结果
 */
@Data
public class XmlValidateResult {
    /*是否通过校验*/
    private boolean validated;
    /*校验失败信息*/
    private String errorMsg;
}
