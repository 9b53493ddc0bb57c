package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.sfsbzs;

import java.io.Serializable;
import lombok.Data;

@Data
public class FcjyxxGetPayUrlBO implements Serializable {

    private String serviceMethod;
    private String swjgdm;
    private String swrydm;
    private DataBean data;

    /** The request's data: the transaction (成交信息) and the side (转让方/受让方) whose payment address is asked. */
    @Data
    public static class DataBean implements Serializable {
        private String fcjycjxxuuid;
        private String zrfcsfbz;
    }

}
