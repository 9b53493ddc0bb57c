/*
 * Wraps the file entries as a list under the TREE_NODE key, giving FILE_LIST the form
 * {"TREE_NODE":[{...},{...}]}.
 */
package cn.syvatec.estateplat.olcommon.entity.dzqz;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class TreeNodeEntity {

    @JSONField(name = "TREE_NODE")
    private List<FileListEntity> TREE_NODE;

    public List<FileListEntity> getTREE_NODE() {
        return TREE_NODE;
    }

    /**
     * Stores the caller's list itself, not a copy.
     */
    public void setTREE_NODE(List<FileListEntity> TREE_NODE) {
        this.TREE_NODE = TREE_NODE;
    }
}
