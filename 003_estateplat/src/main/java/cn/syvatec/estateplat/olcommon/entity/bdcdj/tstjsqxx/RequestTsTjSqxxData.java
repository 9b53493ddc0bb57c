package cn.syvatec.estateplat.olcommon.entity.bdcdj.tstjsqxx;

import java.io.Serializable;

public class RequestTsTjSqxxData implements Serializable {

}
