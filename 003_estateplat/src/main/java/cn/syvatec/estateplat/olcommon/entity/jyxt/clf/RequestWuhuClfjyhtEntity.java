package cn.syvatec.estateplat.olcommon.entity.jyxt.clf;

import java.io.Serializable;

public class RequestWuhuClfjyhtEntity implements Serializable {

}
