/*
 * Wraps a single BbdcspfbacxData under the property data; the Swagger annotations only describe
 * the model in generated API docs and do not change behaviour.
 */
package cn.syvatec.estateplat.currency.core.model.hlw.request;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(value = "BbdcspfbacxQo",description = "商品房获取备案信息")
public class BbdcspfbacxQo {
    @ApiModelProperty("请求信息")
    private BbdcspfbacxData data;

    public BbdcspfbacxData getData() {
        return data;
    }

    public void setData(BbdcspfbacxData data) {
        this.data = data;
    }
}
