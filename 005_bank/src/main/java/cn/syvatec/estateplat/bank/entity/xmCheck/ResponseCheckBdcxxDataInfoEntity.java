package cn.syvatec.estateplat.bank.entity.xmCheck;

import java.io.Serializable;

/**
 * 项目验证接口报文: ResponseCheckBdcxxDataInfoEntity
 */
public class ResponseCheckBdcxxDataInfoEntity implements Serializable {
}
