/*
 * Wraps everything under a single SEAL_DOC_REQUEST key, giving JSON shaped
 * {"SEAL_DOC_REQUEST":{"BASE_DATA":{...},"META_DATA":{...},"FILE_LIST":{"TREE_NODE":[...]}}}.
 */
package cn.syvatec.estateplat.olcommon.entity.dzqz;

import com.alibaba.fastjson.annotation.JSONField;

public class ResponsedocEntity {

    @JSONField(name = "SEAL_DOC_REQUEST")
    private ResponsePdfEntity SEAL_DOC_REQUEST;

    public ResponsePdfEntity getSEAL_DOC_REQUEST() {
        return SEAL_DOC_REQUEST;
    }

    public void setSEAL_DOC_REQUEST(ResponsePdfEntity SEAL_DOC_REQUEST) {
        this.SEAL_DOC_REQUEST = SEAL_DOC_REQUEST;
    }
}
