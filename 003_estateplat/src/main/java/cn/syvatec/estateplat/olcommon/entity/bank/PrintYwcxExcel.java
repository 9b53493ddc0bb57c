/*
 * Holds nine string columns. The field create_date keeps its underscore, so Lombok names its
 * accessors getCreate_date and setCreate_date.
 */
package cn.syvatec.estateplat.olcommon.entity.bank;

import lombok.Data;
import java.io.Serializable;

@Data
public class PrintYwcxExcel implements Serializable {

    private String create_date;
    private String fwyt;
    private String jfje;
    private String qlrmc;
    private String slbh;
    private String slztmc;
    private String sqlxmc;
    private String ywrmc;
    private String zl;
}
