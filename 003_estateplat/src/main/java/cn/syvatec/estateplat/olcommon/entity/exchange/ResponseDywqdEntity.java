package cn.syvatec.estateplat.olcommon.entity.exchange;

import java.io.Serializable;

public class ResponseDywqdEntity implements Serializable {

}
