/*
 * Six string fields with @Data accessors, a subset of the names that RequestClfjkxxhq uses.
 */
package cn.syvatec.estateplat.olcommon.entity.jssw.fcjy;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestQslxdhq implements Serializable {

    private String sjbh;
    private String zlfclfbz;
    private String sjgsdq;
    private String sjrq;
    private String htbh;
    private String nsrsbh;

}
