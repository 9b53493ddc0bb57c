/*
 * One jzqxx entry of a register record. It holds a nested jzqrxx list plus String fields, among
 * them jzqrmcs alongside that list; Lombok generates the accessors.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class ResponseDjbxxJzqxxDataEntity implements Serializable {

    private List<ResponseDjbxxJzqxxJzqrxxDataEntity> jzqrxx;
    private String jzqrmcs;
    private String jzfw;
    private String jzhtbh;
    private String jzqksqx;
    private String jzqjsqx;
    private String bdczmh;
    private String djsj;
    private String fj;

}
