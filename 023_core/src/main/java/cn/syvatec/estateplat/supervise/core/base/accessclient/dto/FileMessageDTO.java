package cn.syvatec.estateplat.supervise.core.base.accessclient.dto;

import lombok.Data;

/**
 * 接口消息文件
 */
@Data
public class FileMessageDTO {
}
