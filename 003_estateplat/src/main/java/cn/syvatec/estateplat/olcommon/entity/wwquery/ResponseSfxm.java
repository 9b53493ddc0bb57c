package cn.syvatec.estateplat.olcommon.entity.wwquery;

import java.io.Serializable;

public class ResponseSfxm implements Serializable {

}
