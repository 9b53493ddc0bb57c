package cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sw;

import java.io.Serializable;

public class ResponseJtcyDTO implements Serializable {

}
