package cn.syvatec.estateplat.olcommon.entity;

import java.io.Serializable;

public class GxYySqxxJkxx implements Serializable {

}
