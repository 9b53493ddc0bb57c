package cn.syvatec.estateplat.olcommon.entity;

import java.io.Serializable;

public class BatchDycxData implements Serializable {

}
