package cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.tax;

import java.io.Serializable;

public class ResponseFcjyjkewmhqDTO implements Serializable {

}
