package cn.syvatec.estateplat.reconstruction.olcommon.model;

import java.io.Serializable;

public class GxYyPj implements Serializable {

}
