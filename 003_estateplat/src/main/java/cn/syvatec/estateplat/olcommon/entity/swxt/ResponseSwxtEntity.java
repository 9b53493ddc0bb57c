package cn.syvatec.estateplat.olcommon.entity.swxt;

import java.io.Serializable;

public class ResponseSwxtEntity<T> implements Serializable {

}
