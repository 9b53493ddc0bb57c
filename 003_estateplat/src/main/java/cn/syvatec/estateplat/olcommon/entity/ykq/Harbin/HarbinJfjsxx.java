package cn.syvatec.estateplat.olcommon.entity.ykq.Harbin;

import java.io.Serializable;

public class HarbinJfjsxx implements Serializable {

}
