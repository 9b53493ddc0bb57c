package cn.syvatec.estateplat.olcommon.entity;

import java.io.Serializable;

public class SignatoriesList implements Serializable {

}
