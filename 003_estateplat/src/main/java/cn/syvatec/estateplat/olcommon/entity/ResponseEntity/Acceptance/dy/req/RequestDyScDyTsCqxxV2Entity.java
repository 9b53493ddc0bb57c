/*
 * Lombok @Data bean that gathers one request's String fields with one RequestDyxxEntity in dyxx
 * and nested lists in sfxx, zwrxx, qlr, dyqlr, gltdzxx, wlxx and fjxx. It holds no logic: a caller
 * fills it through the generated setters, and readers walk the nested objects, each of which stays
 * null until set.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.req;

import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitFjxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitWlxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.DyQlrEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.ZwrxxEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.cjxm.RequestInitSfxxDataEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Acceptance.dy.DyYwrEntity;
import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class RequestDyScDyTsCqxxV2Entity implements Serializable {

    private String dyhth;
    private String slly;
    /**
     * ysr, yssj and xzqdm are typed Object, so they accept any value and Lombok's equals compares
     * them with the held value's own equals; Java serialization of this bean succeeds only if
     * whatever is stored there is itself serializable.
     */
    private Object ysr;
    private Object yssj;
    private String fsr;
    private String dbr;
    private String slr;
    private String yybmbm;
    private RequestDyxxEntity dyxx;
    private List<RequestInitSfxxDataEntity> sfxx;
    private List<ZwrxxEntity> zwrxx;
    /**
     * qlr uses the register.common DyYwrEntity, the same element type as ResponeDyCqxxEntity.qlr,
     * so a list read there fits here as it is, while dyqlr takes the different DyQlrEntity type.
     */
    private List<DyYwrEntity> qlr;
    private List<DyQlrEntity> dyqlr;
    private String cqzh;
    private String cjyz;
    private List<RequestDyScDyTsCqxxGltdzxxEntity> gltdzxx;
    private List<RequestInitWlxxDataEntity> wlxx;
    private Object xzqdm;
    private List<RequestInitFjxxDataEntity> fjxx;
    private String bjbh;
    private String roomid;
    private String sqbmmc;
    private String ystsxx;
    private String zsly;
    private String bdcdybh;
    private String zl;
    private String bdcdyh;
    private String zsxmid;
    private String sfzf;
    private String sqrid;
    private String yykssj;
    private String yyjssj;
    private String djyydm;
    private String djyymc;
    private String sqdjlx;
    private String sfss;
    private String zdzf;
    private String tgjds;
    private String ywlx;
    private String bdcpgjg;
}
