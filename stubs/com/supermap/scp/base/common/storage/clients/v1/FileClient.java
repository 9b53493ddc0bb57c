package com.supermap.scp.base.common.storage.clients.v1;

import com.supermap.scp.base.common.storage.dto.StorageDTO;
import com.supermap.scp.base.common.storage.dto.StorageInfoDTO;

import org.springframework.web.multipart.MultipartFile;

/**
 * Stand-in for the SuperMap SCP platform's file service client (a Feign client, not on Maven
 * Central): the calls its callers make.
 */
public interface FileClient {

    StorageDTO[] upload(MultipartFile[] files, String clientId, String spaceId, String nodeId, String owner, String tag,
                        String description, String extend, boolean rename, boolean override, boolean compress, String name);

    StorageInfoDTO downloadForByte(String id);
}
