package cn.syvatec.estateplat.reconstruction.olcommon.model;

import java.io.Serializable;

public class GxYySqxxZjxx implements Serializable {

}
