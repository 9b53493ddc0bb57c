package cn.syvatec.estateplat.olcommon.entity.notary;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/** A notary office's archive volume as its archive answers it (the code's sample names its fields), carried whole; its id read. */
public class ResponseGetGzArcVolInfoByIaEntity extends JSONObject implements Serializable {

    public String getId() {
        return getString("id");
    }

    public void setId(String id) {
        put("id", id);
    }
}
