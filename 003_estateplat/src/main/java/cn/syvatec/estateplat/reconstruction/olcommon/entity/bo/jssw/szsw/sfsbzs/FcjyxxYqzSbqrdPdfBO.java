package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.sfsbzs;

import java.io.Serializable;

public class FcjyxxYqzSbqrdPdfBO implements Serializable {

}
