package cn.syvatec.estateplat.olcommon.entity;

import java.io.Serializable;

public class GxYySpwxSm implements Serializable {

}
