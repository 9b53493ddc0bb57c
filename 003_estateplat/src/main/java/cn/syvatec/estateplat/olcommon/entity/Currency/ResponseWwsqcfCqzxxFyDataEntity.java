package cn.syvatec.estateplat.olcommon.entity.Currency;

import java.io.Serializable;
import java.util.List;
import lombok.Data;

/** A page of properties (产权信息) of the registration system: its records and their holders. */
@Data
public class ResponseWwsqcfCqzxxFyDataEntity implements Serializable {
    private List<WwsqcfCqzxxFyCqxx> cqxx;

    /** A property right of the query's answer (cqxx), with its holders. */
    @Data
    public static class WwsqcfCqzxxFyCqxx implements Serializable {
        private List<WwsqcfCqzxxFyCqxxQlr> qlrlist;

        private String qllx;
        private String zdzhmj;
        private String tdsyjssj;
        private String tdsyqssj;
        private String zdqlxzmc;
        private String zdytmc;
        private String cqzh;
        private String bdclx;
        private String xzqdm;
        private List<Object> gltdzxx;
        private String bdclxmc;
        private String bdclxSxh;
    }

    /** A holder of such a right. */
    @Data
    public static class WwsqcfCqzxxFyCqxxQlr implements Serializable {
        private String qlrmc;
        private String qlrzjh;
    }
}
