package com.alnerex.plat.vo;

/**
 * Stand-in for the maker's platform value com.alnerex.plat.vo.PfPartitionInfoVo: a function of a resource
 * (menu) that roles are granted (table pf_partition_info).
 */
public class PfPartitionInfoVo {

    private String partitionId;
    private String resourceId;
    private String partitionName;

    public String getPartitionId() {
        return partitionId;
    }

    public void setPartitionId(String partitionId) {
        this.partitionId = partitionId;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getPartitionName() {
        return partitionName;
    }

    public void setPartitionName(String partitionName) {
        this.partitionName = partitionName;
    }
}
