package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.ywsl;

import java.io.Serializable;

public class FcjyxxcjksZrfnsrxxGridlbBean implements Serializable {

}
