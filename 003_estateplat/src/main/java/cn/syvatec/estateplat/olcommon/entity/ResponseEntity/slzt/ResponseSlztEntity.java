package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.slzt;

import java.io.Serializable;
import java.util.*;

public class ResponseSlztEntity implements Serializable {

    public ResponseSlztEntity() {
    }

    public ResponseSlztEntity(String arg0, ResponseSlztDataEntity arg1) {
    }

    public ResponseSlztEntity(String arg0, HashMap arg1) {
    }

    public ResponseSlztEntity(String arg0, String arg1) {
    }

    public ResponseSlztEntity(String arg0, List<ResponseSlztDataEntity> arg1) {
    }

}
