package cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.qswspzhq;

import java.io.Serializable;

public class Object implements Serializable {

}
