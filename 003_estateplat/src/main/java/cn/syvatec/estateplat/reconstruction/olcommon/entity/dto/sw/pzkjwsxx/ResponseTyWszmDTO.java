package cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sw.pzkjwsxx;

import java.io.Serializable;

public class ResponseTyWszmDTO implements Serializable {

}
