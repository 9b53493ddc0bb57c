package cn.syvatec.estateplat.olcommon.entity.ntsw.fcjy.bdcwsxx;

import java.io.Serializable;

public class ResponseQueryBdcWsxxDataEntity implements Serializable {

}
