package cn.syvatec.estateplat.olcommon.util.ca;

import java.io.Serializable;

public class CcbSignUtil implements Serializable {

}
