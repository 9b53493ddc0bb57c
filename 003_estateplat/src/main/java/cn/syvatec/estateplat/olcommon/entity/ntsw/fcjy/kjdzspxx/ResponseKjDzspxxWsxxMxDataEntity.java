package cn.syvatec.estateplat.olcommon.entity.ntsw.fcjy.kjdzspxx;

import java.io.Serializable;

public class ResponseKjDzspxxWsxxMxDataEntity implements Serializable {

}
