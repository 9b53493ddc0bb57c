/*
 * Selects one application by acceptance number, with optional filters.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sqxx.query;

import javax.validation.constraints.NotNull;
import lombok.Data;

/**
 * NotNull on slbh still accepts an empty string and acts only under Bean Validation.
 */
@Data
public class QuerySqxxDTO {

    /**
     * 受理编号
     */
    @NotNull(message = "受理编号不能为空")
    private String slbh;

    /**
     * 申请id
     */
    private String sqid;

    /**
     * 缴费状态
     */
    private String jfzt;

    /**
     * 税务状态
     */
    private String swzt;
}
