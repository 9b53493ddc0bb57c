package cn.syvatec.estateplat.reconstruction.olcommon.util;

import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.port.GxYyJkglDTO;
import java.io.InputStream;
import java.io.Serializable;

public class JsonUtils implements Serializable {

}
