package cn.syvatec.estateplat.reconstruction.olcommon.common.thread;

import java.io.Serializable;

public class CallableTaskFrameWork implements Serializable {

}
