package cn.syvatec.estateplat.olcommon.util.dtsw;

import java.io.Serializable;

public class Sm4Utils implements Serializable {

}
