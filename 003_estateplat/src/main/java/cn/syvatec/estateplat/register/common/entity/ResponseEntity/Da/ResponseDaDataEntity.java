/*
 * A serializable Lombok bean for one record, holding strings plus nested lists of
 * ResponseDyDataEntity, ResponseCfDataEntity, ResponseYyDataEntity, ResponseSdDataEntity and
 * DyYwrEntity entries.
 */
package cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da;

import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Acceptance.dy.DyYwrEntity;
import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class ResponseDaDataEntity implements Serializable {

    private String gyfs;
    private String gyfsmc;
    private String cxsj;
    private String bdcqzh;
    private String bdcdybh;
    private String bdcdyh;
    /**
     * java.util.List written out in full is the same type as the imported List used for qlrList.
     */
    private java.util.List<ResponseDyDataEntity> dyDatas;
    private java.util.List<ResponseCfDataEntity> cfDatas;
    private java.util.List<ResponseYyDataEntity> yyDatas;
    private String cxbh;
    private String bdclx;
    private String proid;
    private String qllxmc;
    private String djlx;
    private String fwjgmc;
    private String qydm;
    private String zsqllx;
    private String xzqydm;
    private List<DyYwrEntity> qlrList;
    private String zl;
    private String jzmj;
    private String djsj;
    private String zdzhh;

    private String queryId;

    private String zsmj;

    private String zsyt;

    private java.util.List<ResponseSdDataEntity> sdDatas;

    private String qlqssj;

    private String qljssj;

    private String dzwyt;
}
