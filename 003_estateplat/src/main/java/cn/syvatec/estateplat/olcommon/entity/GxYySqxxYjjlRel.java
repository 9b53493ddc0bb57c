/*
 * Lombok @Data record of four strings, sqid, slbh, id and yjdh, compared field by field.
 */
package cn.syvatec.estateplat.olcommon.entity;

import java.io.Serializable;
import lombok.Data;

@Data
public class GxYySqxxYjjlRel implements Serializable {

    private String sqid;
    private String slbh;
    private String id;
    private String yjdh;

}
