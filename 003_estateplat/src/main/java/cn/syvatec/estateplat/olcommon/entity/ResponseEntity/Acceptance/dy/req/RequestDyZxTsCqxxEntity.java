/*
 * Lombok @Data bean carrying one request's String fields plus lists of DyQlrEntity, ZwrxxEntity,
 * WlzsxxEntity, fjxx and wlxx entities; it computes nothing, and every field is null until set.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.req;

import java.util.List;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitWlxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitFjxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.DyQlrEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.WlzsxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.ZwrxxEntity;
import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class RequestDyZxTsCqxxEntity implements Serializable {

    /**
     * xzqdm, ysr and yssj are Object here, while RequestInitSqxxDataNewV2Entity keeps ysr and yssj
     * as String, so copying from there stores a String, and copying back needs a cast or toString.
     */
    private Object xzqdm;
    private Object ysr;
    private Object yssj;
    private String slly;
    private String fsr;
    private String dbr;
    private String yybmbm;
    private String dyhth;
    private String cqzh;
    /**
     * dyr and qlr share the element type DyQlrEntity, so one list type fits either field.
     */
    private List<DyQlrEntity> dyr;
    private List<DyQlrEntity> qlr;
    private List<ZwrxxEntity> zwrxx;
    /**
     * WlzsxxEntity defines no equals, so Lombok's equals on this bean compares wlzsxx elements by
     * identity: two beans with separately built, non-empty lists of the same length compare
     * unequal.
     */
    private List<WlzsxxEntity> wlzsxx;
    private List<RequestInitFjxxDataEntity> fjxx;
    private String bjbh;
    private String roomid;
    private String dbfw;
    private String ystsxx;
    private String zmly;
    private String bdcdybh;
    private String bdcdyh;
    private String zl;
    private String zmxmid;
    private String sqrid;
    private String sqrmc;
    private String sqrzjh;
    private String slr;
    private String sqbmmc;
    private String sqdjlx;
    private String sfss;
    private String djyymc;
    private String djyydm;
    private String yykssj;
    private String yyjssj;
    private String zmh;
    private String zxyy;
    private String zdzf;
    private String sfzdbj;
    private String ywlx;
    private List<RequestInitWlxxDataEntity> wlxx;
}
