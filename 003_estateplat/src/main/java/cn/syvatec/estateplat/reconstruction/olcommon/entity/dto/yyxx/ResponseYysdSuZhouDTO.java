package cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.yyxx;

import java.io.Serializable;

public class ResponseYysdSuZhouDTO implements Serializable {

}
