package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.yyxx.response;

import java.io.Serializable;

public class ResponseYysdSuZhouBO implements Serializable {

}
