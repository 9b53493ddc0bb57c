/*
 * Lombok-generated data holder pairing one top-level item with the list of its child items.
 */
package cn.syvatec.estateplat.olcommon.entity.ykq.scdd;

import lombok.Data;

import java.util.List;

@Data
public class RequestScddSfmxWxjjEntity {
    //顶层项目
    private RequestScddSfmxWxjjxmEntity bdcSlSfxxDO;
    //顶层项目的子项目列表
    private List<RequestScddSfmxWxjjxxEntity> bdcSlSfxmDOS;
}
