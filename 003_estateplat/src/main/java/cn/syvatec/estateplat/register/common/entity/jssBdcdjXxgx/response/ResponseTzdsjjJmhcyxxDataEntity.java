package cn.syvatec.estateplat.register.common.entity.jssBdcdjXxgx.response;

import java.io.Serializable;

public class ResponseTzdsjjJmhcyxxDataEntity implements Serializable {

}
