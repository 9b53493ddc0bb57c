/*
 * Groups three blocks under one object: BASE_DATA with the system and user IDs, META_DATA, and
 * FILE_LIST, which is itself an object wrapping the TREE_NODE array rather than the array
 * directly.
 */
package cn.syvatec.estateplat.olcommon.entity.dzqz;

import com.alibaba.fastjson.annotation.JSONField;

public class ResponsePdfEntity {

    @JSONField(name = "BASE_DATA")
    private BaseDataEntity BASE_DATA;

    @JSONField(name = "META_DATA")
    private MetaDataEntity META_DATA;

    @JSONField(name = "FILE_LIST")
    private TreeNodeEntity FILE_LIST;

    public BaseDataEntity getBASE_DATA() {
        return BASE_DATA;
    }

    public void setBASE_DATA(BaseDataEntity BASE_DATA) {
        this.BASE_DATA = BASE_DATA;
    }

    public MetaDataEntity getMETA_DATA() {
        return META_DATA;
    }

    public void setMETA_DATA(MetaDataEntity META_DATA) {
        this.META_DATA = META_DATA;
    }

    /**
     * Returns null when FILE_LIST was never set.
     */
    public TreeNodeEntity getFILE_LIST() {
        return FILE_LIST;
    }

    public void setFILE_LIST(TreeNodeEntity FILE_LIST) {
        this.FILE_LIST = FILE_LIST;
    }
}
