/*
 * Eight string fields with @Data accessors. jfztMc has an inner capital, so its generated
 * accessors are getJfztMc and setJfztMc.
 */
package cn.syvatec.estateplat.olcommon.entity.excel;

import java.io.Serializable;
import lombok.Data;

@Data
public class TjSqxxJfTz implements Serializable {

    private String ywxtslbh;
    private String ddbh;
    private String ddje;
    private String ddsj;
    private String jfztMc;
    private String qlrmc;
    private String slbh;
    private String zl;
}
