package cn.syvatec.estateplat.olcommon.entity.bdcdj.tsJfxx;

import java.io.Serializable;

public class RequestTsJfxxDataBdcSlSfxm implements Serializable {

}
