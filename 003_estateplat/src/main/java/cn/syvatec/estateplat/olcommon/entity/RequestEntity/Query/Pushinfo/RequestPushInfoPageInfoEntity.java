package cn.syvatec.estateplat.olcommon.entity.RequestEntity.Query.Pushinfo;

import java.io.Serializable;

public class RequestPushInfoPageInfoEntity implements Serializable {

}
