package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy;

import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.req.RequestDyScDyTsCqxxV2Entity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.req.RequestDyZxTsCqxxEntity;
import java.io.Serializable;
import java.util.*;

public class RequestMainEntity<T> implements Serializable {

    public RequestMainEntity() {
    }

    public RequestMainEntity(String arg0, List<RequestDyZxTsCqxxEntity> arg1) {
    }

}
