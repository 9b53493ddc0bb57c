package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.resp;

import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.DyQlrEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.ResponseCqzxxFy;
import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class ResponeDyZxCqxxEntity implements Serializable {

    private List<DyQlrEntity> dyqlr;
    private String zl;
    private String bdcdyh;
    private List qlr;
    private String bdclx;
    private List<ResponseCqzxxFy> responseCqzxxFyList;

    private String bdcdjzmh;

    private String fczh;
}
