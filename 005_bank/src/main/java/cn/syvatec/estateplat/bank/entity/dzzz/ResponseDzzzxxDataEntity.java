package cn.syvatec.estateplat.bank.entity.dzzz;

import java.io.Serializable;

/**
 * 电子证照接口报文: ResponseDzzzxxDataEntity
 */
public class ResponseDzzzxxDataEntity implements Serializable {
}
