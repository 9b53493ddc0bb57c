package cn.syvatec.estateplat.olcommon.entity.jyxt.spfxshtxx;

import java.io.Serializable;

public class ResponseJyxxEntity implements Serializable {

}
