package cn.syvatec.estateplat.olcommon.entity;

import java.io.Serializable;

public class YzdzqzEntity implements Serializable {

}
