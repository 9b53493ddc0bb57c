package cn.syvatec.estateplat.register.common.entity.superviseExchange.response;

import java.io.Serializable;

public class ResponseHouseHoldHcyDataEntity implements Serializable {

}
