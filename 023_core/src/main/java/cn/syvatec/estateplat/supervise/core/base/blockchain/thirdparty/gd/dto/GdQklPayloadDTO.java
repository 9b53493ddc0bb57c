/*
 * Extends BwDataDTO with a tag, a data type and a nested BwHeadDTO header.
 */
package cn.syvatec.estateplat.supervise.core.base.blockchain.thirdparty.gd.dto;

import cn.syvatec.estateplat.supervise.core.base.blockchain.bw.BwDataDTO;
import cn.syvatec.estateplat.supervise.core.base.blockchain.bw.BwHeadDTO;

import com.alibaba.fastjson2.annotation.JSONField;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * callSuper = false keeps inherited BwDataDTO fields out of equals and hashCode.
 */
@EqualsAndHashCode(callSuper = false)
@Data
public class GdQklPayloadDTO extends BwDataDTO {
    @JSONField(name = "tag")
    private String tag;

    /**
     * Has no JSONField, so fastjson2 uses the field name as the key.
     */
    private String datType;

    @JSONField(name = "YWKZXX")
    private BwHeadDTO ywkzxx;
}
