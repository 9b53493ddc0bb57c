/*
 * Request bean whose single slbh field carries a Bean Validation constraint.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.htclf;

import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class RequestClfBahtztDTO {
    /**
     * NotNull rejects only null, so an empty string still passes.
     */
    @NotNull(message = "受理编号不能为空")
    private String slbh;
}
