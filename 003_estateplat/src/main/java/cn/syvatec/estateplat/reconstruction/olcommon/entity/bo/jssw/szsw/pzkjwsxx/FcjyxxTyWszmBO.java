package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.pzkjwsxx;

import java.io.Serializable;

public class FcjyxxTyWszmBO implements Serializable {

}
