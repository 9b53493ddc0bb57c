package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.bdcdj;

import java.io.Serializable;

public class RequestBdcdjCqzxxBO implements Serializable {

}
