package cn.syvatec.estateplat.olcommon.entity.RequestEntity.Query;

import java.io.Serializable;

public class RequestYgxxEntity implements Serializable {

}
