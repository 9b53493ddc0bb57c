package cn.syvatec.estateplat.olcommon.entity.Currency;

import java.io.Serializable;

public class RequestWwsqSwhytsDataEntity implements Serializable {

}
