/*
 * Plain data holder with seven string fields; Lombok @Data generates their getters, setters,
 * equals, hashCode and toString.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.fsjk;

import lombok.Data;

@Data
public class FsjkFpxxDto {
    private String slbh;
    private String jkr;
    private String uuid;
    private String zl;
    private String jkdh;
    private String billno;
    private String url;
}
