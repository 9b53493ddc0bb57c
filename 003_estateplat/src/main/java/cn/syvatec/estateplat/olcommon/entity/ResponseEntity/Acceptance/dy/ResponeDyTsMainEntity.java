package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponeDyTsMainEntity implements Serializable {

    private cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainHeadEntity head;
    private DyTsData data;

    /** The answer of a pushed mortgage: its message ("success"), the business number and the project id. */
    @Data
    public static class DyTsData implements Serializable {
        private String msg;
        private String ywslbh;
        private String proid;
    }

}
