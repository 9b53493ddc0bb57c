/*
 * Carries seven text query fields, any of which may stay null; @Data supplies accessors, equals
 * and hashCode.
 */
package cn.syvatec.estateplat.register.core.common.model.lcgc;

import java.io.Serializable;
import lombok.Data;

@Data
public class QueryParamsDto implements Serializable {

    private String cqzh;
    private String qlrmc;
    private String xmid;
    private String zl;
    private String qlrzjh;
    private String cqzhjc;
    private String bdcdyh;

}
