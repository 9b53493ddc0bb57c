package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.sw;

import java.io.Serializable;

public class RequestJtcyBO implements Serializable {

}
