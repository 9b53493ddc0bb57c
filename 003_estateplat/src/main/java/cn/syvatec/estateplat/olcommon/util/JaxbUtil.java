package cn.syvatec.estateplat.olcommon.util;

import cn.syvatec.estateplat.olcommon.entity.jyxt.spf.bengbu.BengBuHtResponseInfo;
import java.io.Serializable;

public class JaxbUtil implements Serializable {

}
