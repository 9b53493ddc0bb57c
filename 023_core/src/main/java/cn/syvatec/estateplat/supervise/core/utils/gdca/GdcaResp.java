package cn.syvatec.estateplat.supervise.core.utils.gdca;

import lombok.Data;

/**
 * 广东CA服务返回结果
 */
@Data
public class GdcaResp {
    /*返回码，0 成功*/
    private String code;
    /*返回信息*/
    private String msg;
    /*返回数据*/
    private String data;
}
