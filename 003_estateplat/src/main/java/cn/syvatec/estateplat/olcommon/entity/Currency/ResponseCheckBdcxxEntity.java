package cn.syvatec.estateplat.olcommon.entity.Currency;

import java.io.Serializable;
import java.util.List;
import lombok.Data;

@Data
public class ResponseCheckBdcxxEntity implements Serializable {

    private HeadEntity head;
    private DataEntity data;

    /** The answer's head: its return and status codes. */
    @Data
    public static class HeadEntity implements Serializable {
        private String returncode;
        private String statusCode;
    }

    /** The answer's data: the units' check results. */
    @Data
    public static class DataEntity implements Serializable {
        private List<ResponseCheckBdcxxDataInfoEntity> checkInfoList;
    }

}
