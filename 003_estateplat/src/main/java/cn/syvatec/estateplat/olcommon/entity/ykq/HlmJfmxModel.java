package cn.syvatec.estateplat.olcommon.entity.ykq;

import java.io.Serializable;

public class HlmJfmxModel implements Serializable {

}
