package cn.syvatec.estateplat.supervise.core.base.accessclient.dto;

import lombok.Data;

import java.util.Date;

/**
 * 心跳包请求实体信息
 */
@Data
public class HeartBeatDTO {
    /**
     * 接入点编码
     */
    private String jrdbm;
    /**
     * 接入点密码
     */
    private String jrdmm;
    /**
     * 行政区代码
     */
    private String xzqdm;
    /**
     * 行政区名称
     */
    private String xzqmc;
    /**
     * 最新心跳上报时间
     */
    private Date zxxtsbsj;
}
