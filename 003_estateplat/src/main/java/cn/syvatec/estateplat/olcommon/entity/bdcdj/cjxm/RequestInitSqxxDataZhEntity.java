package cn.syvatec.estateplat.olcommon.entity.bdcdj.cjxm;

import java.io.Serializable;

public class RequestInitSqxxDataZhEntity implements Serializable {

}
