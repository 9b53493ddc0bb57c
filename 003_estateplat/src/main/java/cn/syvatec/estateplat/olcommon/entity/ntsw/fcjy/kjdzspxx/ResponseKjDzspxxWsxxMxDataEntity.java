/*
 * Ten text fields of one detail row; any numbers among them arrive as strings and must be parsed
 * before arithmetic.
 */
package cn.syvatec.estateplat.olcommon.entity.ntsw.fcjy.kjdzspxx;

import lombok.Data;
import java.io.Serializable;

@Data
public class ResponseKjDzspxxWsxxMxDataEntity implements Serializable {

    private String dzsphm;
    private String skssqq;
    private String skssqz;
    private String zsxm;
    private String zspm;
    private String kssl;
    private String jsyj;
    private String sl;
    private String sjse;
    private String yjse;
}
