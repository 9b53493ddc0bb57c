/*
 * Request holding slbh, sqlxdm and xzqydm plus lists of party entries and category codes; @Data
 * generates its accessors.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.check;

import java.util.List;

import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class QlrzjhGxDTO {

    @NotNull(message = "受理编号不能为空")
    private String slbh;

    @NotNull(message = "申请类型不能为空")
    private String sqlxdm;

    private String xzqydm;

    private List<QlrzjhGxQlrxxDTO> qlrList;

    private List<String> cxywlbList;
}
