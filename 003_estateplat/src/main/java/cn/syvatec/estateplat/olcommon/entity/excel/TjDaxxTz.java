/*
 * Four string fields, sfyf, cqzh, zl and cxrmc, with @Data accessors.
 */
package cn.syvatec.estateplat.olcommon.entity.excel;

import java.io.Serializable;
import lombok.Data;

@Data
public class TjDaxxTz implements Serializable {

    private String sfyf;
    private String cqzh;
    private String zl;
    private String cxrmc;

}
