package cn.syvatec.estateplat.olcommon.util;

import java.io.Serializable;

public class Sha256withRsa implements Serializable {

}
