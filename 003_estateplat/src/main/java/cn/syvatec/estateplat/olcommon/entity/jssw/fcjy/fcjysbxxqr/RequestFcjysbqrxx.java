package cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.fcjysbxxqr;

import java.io.Serializable;

public class RequestFcjysbqrxx implements Serializable {

}
