package cn.syvatec.estateplat.reconstruction.olcommon.entity.rlhy;

import java.io.Serializable;

public class RequestRlhyDataParentDTO implements Serializable {

}
