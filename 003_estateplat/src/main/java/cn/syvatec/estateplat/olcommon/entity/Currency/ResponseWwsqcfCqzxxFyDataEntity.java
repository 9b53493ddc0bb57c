package cn.syvatec.estateplat.olcommon.entity.Currency;

import java.io.Serializable;
import java.util.List;
import lombok.Data;

/** A page of properties (产权信息) of the registration system: its records and their holders. */
@Data
public class ResponseWwsqcfCqzxxFyDataEntity implements Serializable {
    private List<WwsqcfCqzxxFyCqxx> cqxx;

    /** A property record. */
    @Data
    public static class WwsqcfCqzxxFyCqxx implements Serializable {
        private String qllx;
        private String cqzh;
        private String bdclx;
        private String xzqdm;
        private List<Object> gltdzxx;
        private List<WwsqcfCqzxxFyCqxxQlr> qlrlist;
        private String bdclxmc;
        private String bdclxSxh;
    }

    /** A holder of a property record. */
    @Data
    public static class WwsqcfCqzxxFyCqxxQlr implements Serializable {
        private String qlrmc;
        private String qlrzjh;
    }
}
