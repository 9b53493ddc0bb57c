package cn.syvatec.estateplat.olcommon.entity.ykq.RequestEntity.hqdjkqd;

import java.io.Serializable;

public class YkqFcjyyjskModel implements Serializable {

}
