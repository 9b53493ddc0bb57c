package cn.syvatec.estateplat.reconstruction.olcommon.entity;

import java.io.Serializable;

public class QlrDetail implements Serializable {

}
