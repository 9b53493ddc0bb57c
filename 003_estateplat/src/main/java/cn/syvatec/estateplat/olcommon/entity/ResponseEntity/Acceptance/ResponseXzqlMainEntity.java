/*
 * A per-unit answer holding yxmid, bdcdybh and bdcdyh, and five sf-prefixed String flags. It also
 * holds typed lists of dyxx, cfxx, sdxx, yyxx, ygxx, ydyxx, jzqxx and djxx entries. Lombok
 * generates the accessors.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class ResponseXzqlMainEntity implements Serializable {

    private String yxmid;
    private String bdcdybh;
    private String bdcdyh;
    private String sfdy;
    private String sfcf;
    private String sfsd;
    private String sfyy;
    private String sfyg;
    private List<ResponseDyxxEntity> dyxx;
    private List<ResponseCfxxEntity> cfxx;
    private List<ResponseDjbxxSdxxDataEntity> sdxx;
    private List<ResponseYyxxEntity> yyxx;
    private List<ResponseXzxxYgxxEntity> ygxx;
    private List<ResponseYdyxxEntity> ydyxx;

    /**
     * diyixx is a raw list, so its elements carry no declared type and callers must cast them.
     */
    private List diyixx;
    private java.util.List<cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseXzxxJzqxxEntity> jzqxx;
    private java.util.List<cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseDjbxxDjxxDataEntity> djxx;
}
