/*
 * Five-string result item; Lombok @Data supplies accessors, equals, hashCode and toString over all
 * fields.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.check;

import lombok.Data;

@Data
public class QlrzjhGxCxjgxxDTO {

    private String cxywlb;

    private String cxywlbmc;

    private String yzbm;

    private String yzjb;

    private String hyjg;
}
