package cn.syvatec.estateplat.bank.entity.xmCheck;

import java.io.Serializable;

/**
 * 项目验证接口报文: ResponseCheckBdcxxDataEntity
 */
public class ResponseCheckBdcxxDataEntity implements Serializable {
}
