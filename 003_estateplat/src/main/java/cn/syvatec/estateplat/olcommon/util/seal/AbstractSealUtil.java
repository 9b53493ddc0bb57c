package cn.syvatec.estateplat.olcommon.util.seal;

import java.io.Serializable;

public class AbstractSealUtil implements Serializable {

}
