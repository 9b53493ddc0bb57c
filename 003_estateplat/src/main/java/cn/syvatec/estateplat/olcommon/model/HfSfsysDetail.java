package cn.syvatec.estateplat.olcommon.model;

import java.io.Serializable;

public class HfSfsysDetail implements Serializable {

}
