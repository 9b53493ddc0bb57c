package cn.syvatec.estateplat.olcommon.entity.notary;

import java.io.Serializable;

public class ResponseGetGzArcVolInfoByIaEntity implements Serializable {

}
