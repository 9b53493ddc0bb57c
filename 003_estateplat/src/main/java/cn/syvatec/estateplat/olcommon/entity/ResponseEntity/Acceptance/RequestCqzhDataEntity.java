/*
 * Holds cqzh, qlrzjh, xmid and xzqydm as a bean that Jackson can bind from JSON and Swagger can
 * document.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * ignoreUnknown makes Jackson skip JSON properties that have no matching field instead of failing,
 * so extra keys in a payload are dropped silently.
 */
@ApiModel(value = "银行抵押组合DATA", description = "CqzdyxxEntity")
@JsonIgnoreProperties(ignoreUnknown = true)
public class RequestCqzhDataEntity {

    /**
     * required = true only marks the field in the generated API description. Jackson still binds a
     * payload that lacks cqzh and leaves the field null.
     */
    @ApiModelProperty(value = "产权证号", required = true)
    private String cqzh;
    @ApiModelProperty(value = "权利人证件号", required = false)
    private String qlrzjh;
    private String xmid;
    private String xzqydm;

    public String getXmid() {
        return xmid;
    }

    public void setXmid(String xmid) {
        this.xmid = xmid;
    }

    public String getCqzh() {
        return cqzh;
    }

    public void setCqzh(String cqzh) {
        this.cqzh = cqzh;
    }

    public String getQlrzjh() {
        return qlrzjh;
    }

    public void setQlrzjh(String qlrzjh) {
        this.qlrzjh = qlrzjh;
    }

    public String getXzqydm() {
        return xzqydm;
    }

    public void setXzqydm(String xzqydm) {
        this.xzqydm = xzqydm;
    }
}
