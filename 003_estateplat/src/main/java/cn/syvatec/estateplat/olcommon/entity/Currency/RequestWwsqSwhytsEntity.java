package cn.syvatec.estateplat.olcommon.entity.Currency;

import java.io.Serializable;

public class RequestWwsqSwhytsEntity implements Serializable {

}
