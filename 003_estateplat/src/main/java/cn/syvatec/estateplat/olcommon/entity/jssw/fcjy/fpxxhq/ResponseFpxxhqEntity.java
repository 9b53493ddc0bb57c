package cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.fpxxhq;

import java.io.Serializable;

public class ResponseFpxxhqEntity implements Serializable {

}
