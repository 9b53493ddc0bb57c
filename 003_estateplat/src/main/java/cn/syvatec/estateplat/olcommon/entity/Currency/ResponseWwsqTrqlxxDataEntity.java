package cn.syvatec.estateplat.olcommon.entity.Currency;

import java.io.Serializable;

public class ResponseWwsqTrqlxxDataEntity implements Serializable {

}
