/*
 * Lombok @Data bean of one answer: String fields, DyQlrEntity items in dyqlr, DyYwrEntity items in
 * qlr, ResponseCqzxxFy items in responseCqzxxFyList, and one ResponseXzqlMainEntity in xzxx;
 * nothing is computed, and every field starts null.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.resp;

import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseXzqlMainEntity;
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
    /**
     * qlr has the same element type as ResponeDyCqxxEntity.qlr, so that list can be handed between
     * the two beans unchanged, while dyqlr's DyQlrEntity items cannot.
     */
    private java.util.List<cn.syvatec.estateplat.register.common.entity.ResponseEntity.Acceptance.dy.DyYwrEntity> qlr;
    private String bdclx;
    private List<ResponseCqzxxFy> responseCqzxxFyList;

    private String bdcdjzmh;

    private String fczh;
    private String dyje;
    /**
     * zgzqe is a String here but a Double in RequestDyxxEntity, so moving it between them needs an
     * explicit parse or format.
     */
    private String zgzqe;
    private String dywjz;
    private String dyfs;
    private String dyfsmc;
    private String bdclxmc;
    private String xzqdm;
    private String xzqydm;
    private String xzqymc;
    private String roomid;
    private String bdcdybh;
    private String fwjg;
    private String fwjgmc;
    private String szc;
    private String zcs;
    private String fwxz;
    private String fwxzmc;
    private String fwlx;
    private String fwlxmc;
    private String ghyt;
    private String ghytmc;
    private String mj;
    private String zdyt;
    private String zdytmc;
    private String zdqlxz;
    private String zdqlxzmc;
    private String zdzhmj;
    private String jzmj;
    private String zsxmid;
    private ResponseXzqlMainEntity xzxx;
    private String qxdm;
    private String qxmc;
    private String xzjddm;
    private String xzjdmc;
    private String fjh;
    private String tnjzmj;
}
