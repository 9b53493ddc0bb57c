/*
 * Groups string constants for the messaging service: message field names such as RecType, BizMsgID
 * and EstateNum, the UTF-8 character encoding, and an exchange-mode value. Interface fields are
 * implicitly public static final, so callers and implementors read them directly without an
 * instance.
 */
package cn.syvatec.estateplat.supervise.core.base.message;

import org.springframework.beans.factory.annotation.Configurable;

/**
 * 消息服务常量定义
 */
@Configurable
public interface CommonConfiguration {
    /*消息服务类型*/
    String REC_TYPE="RecType";
    String BIZ_MSG_ID="BizMsgID";
    String ESTATENUM="EstateNum";
    String HEAD="Head";
    
    // 地区编码
    String AREA_CODE = "AreaCode";
    //字符编码
    String ENCODE="UTF-8";
    /*服务接口协议*/
    String DIGITALSIGN = "DigitalSign";
    String REC_FLOW_ID = "RecFlowID";
    String EXCHANGEMODE = "ExchangeMode";
    /**
     * Holds the value "1" rather than a field name like the neighbouring constants.
     */
    String EXCHANGE_MODE_SSJR = "1";
    /**
     * 原证灭失
     */
    String LOGOUTRECFLOWID="LogoutRecFlowID";
    /**
     * 原证号
     */
    String PRECERTID="PreCertID";
    /**
     * 原不动产单元号
     */
    String PREESTATENUM="PreEstateNum";
    
    String HEADASID="ASID";
    
    String RIGHTTYPE="RightType";
    String REGTYPE="RegType";
    String CREATEDATE="CreateDate";
    String REGORGID="RegOrgID";
    String PARCELID="ParcelID";
    String CERTCOUNT="CertCount";
    String PROOFCOUNT="ProofCount";
    //私钥
    String PRIVAT_KEY="PRIVATE_KEY_PLACEHOLDER";


}
