package cn.syvatec.estateplat.olcommon.entity.Currency;

import java.io.Serializable;
import java.util.List;
import lombok.Data;

@Data
public class ResponseWwsqcfCqzxxFyDataEntity implements Serializable {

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
    }

    /** A holder of such a right. */
    @Data
    public static class WwsqcfCqzxxFyCqxxQlr implements Serializable {
        private String qlrmc;
        private String qlrzjh;
    }
}
