package cn.syvatec.estateplat.olcommon.entity;

import java.io.Serializable;

public class GxYySfd implements Serializable {

}
