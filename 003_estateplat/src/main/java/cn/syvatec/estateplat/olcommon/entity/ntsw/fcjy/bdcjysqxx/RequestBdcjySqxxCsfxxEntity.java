package cn.syvatec.estateplat.olcommon.entity.ntsw.fcjy.bdcjysqxx;

import java.io.Serializable;

public class RequestBdcjySqxxCsfxxEntity implements Serializable {

}
