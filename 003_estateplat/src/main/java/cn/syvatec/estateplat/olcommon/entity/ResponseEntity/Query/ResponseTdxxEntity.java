/*
 * Carries one query answer as flat string fields plus a qlr list of ResponseQlrEntity from the
 * Acceptance package. Lombok's @Data generates the accessors, equals, hashCode and toString from
 * all of these fields.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Query;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseTdxxEntity implements Serializable {

    private String bdcdybh;
    private String bdcdyh;
    private String xmid;
    /**
     * The list is stored as given and stays null until set. A null list and an empty list count as
     * different values to the generated equals.
     */
    private java.util.List<cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseQlrEntity> qlr;
    private String zl;
    private String tdsyqlxmc;
    private String tdsyqlx;
    private String zdmj;
    private String zdyt;
    private String zdytmc;
    private String cqzh;
    private String dytdmj;
    private String fttdmj;
    private String fj;
    private String tdsyqssj;
    private String tdsyjssj;
    private String djsj;
    private String zdqlxzmc;
    private String zdqlxz;
    private String sfyy;
    private String sfcf;
    private String sfdy;

}
