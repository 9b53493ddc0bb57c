package cn.syvatec.estateplat.olcommon.entity.RequestEntity.Query;

import java.io.Serializable;

public class ResponseYgxxEntity implements Serializable {

}
