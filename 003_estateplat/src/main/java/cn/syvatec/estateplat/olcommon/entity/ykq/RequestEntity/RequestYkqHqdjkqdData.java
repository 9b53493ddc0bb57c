package cn.syvatec.estateplat.olcommon.entity.ykq.RequestEntity;

import java.io.Serializable;

public class RequestYkqHqdjkqdData implements Serializable {

}
