package cn.syvatec.estateplat.bank.entity.xmCheck;

import java.io.Serializable;

/**
 * 项目验证接口报文: CheckBdcxxEntity
 */
public class CheckBdcxxEntity implements Serializable {
}
