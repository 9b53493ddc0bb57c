package cn.syvatec.estateplat.olcommon.util.dtsw;

import java.io.Serializable;

public class Utils implements Serializable {

}
