/*
 * Two-string query key; Lombok @Data generates accessors, equals, hashCode and toString.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.check;

import lombok.Data;

@Data
public class QlrzjhGxCxDTO {

    private String slbh;

    private String cxbh;
}
