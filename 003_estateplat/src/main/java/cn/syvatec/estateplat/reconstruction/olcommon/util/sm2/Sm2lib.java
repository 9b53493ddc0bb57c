package cn.syvatec.estateplat.reconstruction.olcommon.util.sm2;

import java.io.Serializable;

public class Sm2lib implements Serializable {

}
