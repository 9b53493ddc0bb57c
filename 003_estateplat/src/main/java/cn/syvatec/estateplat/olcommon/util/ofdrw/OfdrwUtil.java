package cn.syvatec.estateplat.olcommon.util.ofdrw;

import java.io.Serializable;

public class OfdrwUtil implements Serializable {

}
