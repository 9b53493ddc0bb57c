/*
 * Lombok @Data bean of nine String fields with generated accessors, equals, hashCode and toString;
 * values such as gybl stay as received text.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Query;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponeYgxxQlrEntity implements Serializable {

    private String qlrmc;
    private String qlrsfzjzl;
    private String qlrsfzjzlmc;
    private String qlrzjh;
    private String qlrlxdh;
    private String gyfs;
    private String gyfsmc;
    private String gybl;
    private String qlrlx;

}
