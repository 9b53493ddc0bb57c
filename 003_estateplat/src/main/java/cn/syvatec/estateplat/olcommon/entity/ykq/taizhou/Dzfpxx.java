package cn.syvatec.estateplat.olcommon.entity.ykq.taizhou;

import java.io.Serializable;

public class Dzfpxx implements Serializable {

}
