package cn.syvatec.estateplat.olcommon.model;

import java.io.Serializable;

public class HfSfsys implements Serializable {

}
