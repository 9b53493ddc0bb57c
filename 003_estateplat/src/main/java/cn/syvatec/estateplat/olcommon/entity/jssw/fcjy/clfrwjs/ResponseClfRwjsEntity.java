package cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.clfrwjs;

import java.io.Serializable;
import java.util.List;
import lombok.Data;

@Data
public class ResponseClfRwjsEntity implements Serializable {

    private List<RwjsHouse> rwjsHouseList;

    /** A house's answer to the task's receipt (任务接收): its return code and message, the tax system's ids. */
    @Data
    public static class RwjsHouse implements Serializable {

        private String fhm;
        private String fhxx;
        private String jyuuid;
        private String fwuuid;
        private String htbh;
        private String sjbh;
    }
}
