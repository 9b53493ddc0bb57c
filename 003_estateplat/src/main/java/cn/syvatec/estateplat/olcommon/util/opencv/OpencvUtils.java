package cn.syvatec.estateplat.olcommon.util.opencv;

import java.io.Serializable;

public class OpencvUtils implements Serializable {

}
