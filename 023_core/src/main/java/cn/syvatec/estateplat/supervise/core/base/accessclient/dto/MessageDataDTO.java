package cn.syvatec.estateplat.supervise.core.base.accessclient.dto;

import cn.syvatec.estateplat.supervise.core.base.access.bw.BwXxDTO;
import lombok.Data;

/**
 * 接口消息内容
 */
@Data
public class MessageDataDTO {
    /**
     * 标准文件
     */
    private FileMessageDTO fileMessageStandardDTO;
    /**
     * 扩展文件
     */
    private FileMessageDTO fileMessageExtendDTO;
    /**
     * 报文信息
     */
    private BwXxDTO bwXxDTO;
}
