package cn.syvatec.estateplat.olcommon.util.Excell;

import java.io.Serializable;

public class PoiUtil implements Serializable {

}
