package cn.syvatec.estateplat.olcommon.util;

import cn.syvatec.estateplat.reconstruction.olcommon.model.GxYyZdTypeDO;
import cn.syvatec.estateplat.register.common.model.RlsbjgEntity;
import java.io.Serializable;
import java.time.LocalDateTime;

public class RedisUtils implements Serializable {

}
