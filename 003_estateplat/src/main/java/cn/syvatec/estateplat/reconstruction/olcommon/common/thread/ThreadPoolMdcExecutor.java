package cn.syvatec.estateplat.reconstruction.olcommon.common.thread;

import java.io.Serializable;

public class ThreadPoolMdcExecutor implements Serializable {

}
