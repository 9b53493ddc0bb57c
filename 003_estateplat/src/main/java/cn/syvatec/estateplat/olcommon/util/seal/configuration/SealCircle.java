package cn.syvatec.estateplat.olcommon.util.seal.configuration;

import java.io.Serializable;

public class SealCircle implements Serializable {

}
