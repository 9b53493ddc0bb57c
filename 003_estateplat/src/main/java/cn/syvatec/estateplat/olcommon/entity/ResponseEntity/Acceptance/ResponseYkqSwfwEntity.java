package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.ResponseRwzttsEntity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import lombok.Data;

/** The tax system's answer to its pushes (swfw/sbztts): head.statusCode, and data, the entries' result (fhm, fhxx). */
@Data
public class ResponseYkqSwfwEntity implements Serializable {

    private Map<String, String> head = new HashMap<>();

    private ResponseRwzttsEntity data;

    public ResponseYkqSwfwEntity() {
    }

    public ResponseYkqSwfwEntity(String statusCode, ResponseRwzttsEntity data) {
        this.head.put("statusCode", statusCode);
        this.data = data;
    }

}
