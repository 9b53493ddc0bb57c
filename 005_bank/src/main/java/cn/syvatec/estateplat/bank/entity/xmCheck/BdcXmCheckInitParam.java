package cn.syvatec.estateplat.bank.entity.xmCheck;

import java.io.Serializable;

/**
 * 项目验证接口报文: BdcXmCheckInitParam
 */
public class BdcXmCheckInitParam implements Serializable {
}
