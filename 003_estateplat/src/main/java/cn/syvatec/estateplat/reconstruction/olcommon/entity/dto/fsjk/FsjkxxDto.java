/*
 * Lombok @Data bean of five strings, like FsjkFpxxDto but without uuid or billno.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.fsjk;

import lombok.Data;

@Data
public class FsjkxxDto {
    private String slbh;
    private String jkr;
    private String url;
    private String zl;
    private String jkdh;
}
