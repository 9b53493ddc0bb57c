/*
 * Request bean holding two strings and an sftm flag.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.fsjk;

import lombok.Data;

@Data
public class FsjkxxRequestDto {
    private String slbh;
    private String xzqydm;
    /**
     * A primitive boolean defaults to false, never null, and Lombok names its getter isSftm.
     */
    private boolean sftm;
}
