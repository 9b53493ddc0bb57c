/*
 * The four @NotNull ids are checked only when a caller runs Bean Validation, for example through
 * @Valid, and an empty string still passes.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sqxx;

import lombok.Data;

import javax.validation.constraints.NotNull;

/**
 * @desc 保存原受理信息接口参数
 */
@Data
public class RequestSaveYfjxxDTO {

    @NotNull(message = "受理编号不能为空")
    private String slbh;
    @NotNull(message = "原受理编号不能为空")
    private String yslbh;
    @NotNull(message = "申请ID不能为空")
    private String sqid;
    @NotNull(message = "原申请ID不能为空")
    private String ysqid;
    /**
     * These four Dy fields carry no constraint and may be null.
     */
    private String sqidDy;
    private String ysqidDy;
    private String sqidDyZhd;
    private String ysqidDyZhd;
}
