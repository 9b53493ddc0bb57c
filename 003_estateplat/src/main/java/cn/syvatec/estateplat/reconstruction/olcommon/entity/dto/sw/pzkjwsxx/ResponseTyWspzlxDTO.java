package cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sw.pzkjwsxx;

import java.io.Serializable;

public class ResponseTyWspzlxDTO implements Serializable {

}
