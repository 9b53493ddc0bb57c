package com.supermap.scp.base.common.storage.clients.v1;

import com.supermap.scp.base.common.storage.dto.MultipartDTO;
import com.supermap.scp.base.common.storage.dto.StorageDTO;

import java.util.List;

/**
 * Stand-in for the SuperMap SCP platform's storage service client (a Feign client, not on Maven
 * Central): the calls its callers make.
 */
public interface StorageClient {

    StorageDTO createRootFolder(String clientId, String spaceId, String name, String owner, String tag, String description, String extend);

    StorageDTO createFolder(String clientId, String spaceId, String nodeId, String name, String owner, Integer sequence, String tag, String description);

    StorageDTO multipartUpload(MultipartDTO multipartDTO);

    boolean deleteStorages(List<String> ids);
}
