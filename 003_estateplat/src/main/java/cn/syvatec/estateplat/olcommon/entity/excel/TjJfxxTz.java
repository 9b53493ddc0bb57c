/*
 * Nine string fields in alphabetical order, with @Data accessors. None is parsed or checked, so
 * whatever text a caller sets is kept as it is.
 */
package cn.syvatec.estateplat.olcommon.entity.excel;

import lombok.Data;
import java.io.Serializable;

@Data
public class TjJfxxTz implements Serializable {

    private String ddsj;
    private String hj;
    private String insTime;
    private String jfztmc;
    private String jkfsmc;
    private String qlrmc;
    private String slbh;
    private String sqlxmc;
    private String zl;
}
