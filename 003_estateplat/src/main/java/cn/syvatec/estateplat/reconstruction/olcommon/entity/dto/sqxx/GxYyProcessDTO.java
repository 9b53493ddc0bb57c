/*
 * Lombok @Data generates getters, setters, equals, hashCode and toString for these fields.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sqxx;

import lombok.Data;

import java.util.List;

/**
 * @desc 共享业务流程相关字段
 */
@Data
public class GxYyProcessDTO {

    private String processId;
    private String processName;
    private String role;
    private String type;
    private String sqlx;
    private String stepId;
    private String stepName;
    private String href;
    private String parentStepId;
    private Integer orderNumber;
    private String clientType;
    private String describes;
    private String icon1;
    private String icon2;

    private String sfjxbjbz;

    /**
     * Both lists hold the same type, allowing nesting to any depth; the generated equals and
     * toString recurse into them.
     */
    private List<GxYyProcessDTO> processSteps;

    private List<GxYyProcessDTO> processDTOList;

}
