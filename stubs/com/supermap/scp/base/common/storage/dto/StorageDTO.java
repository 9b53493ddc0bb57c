package com.supermap.scp.base.common.storage.dto;

/**
 * Stand-in for the SuperMap SCP platform's storage node (a folder or a file; not on Maven Central):
 * the members its callers read.
 */
public class StorageDTO {

    private String id;

    private String clientId;

    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
