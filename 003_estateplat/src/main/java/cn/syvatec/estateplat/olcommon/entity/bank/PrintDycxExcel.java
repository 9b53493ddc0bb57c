/*
 * Holds nine string columns, all of them also found in PrintDqDycxExcel, such as slbh, zl and
 * bdbzzqse. Lombok @Data generates the accessors.
 */
package cn.syvatec.estateplat.olcommon.entity.bank;

import lombok.Data;
import java.io.Serializable;

@Data
public class PrintDycxExcel implements Serializable {

    private String bdbzzqse;
    private String mj;
    private String qlrmc;
    private String slbh;
    private String slztmc;
    private String ywrmc;
    private String zl;
    private String zwlxqxjsrq;
    private String zwlxqxksrq;
}
