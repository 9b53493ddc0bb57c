/*
 * Eleven strings added to PageModel, so one object carries these fields and whatever PageModel
 * holds.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.port;

import cn.syvatec.estateplat.reconstruction.olcommon.common.base.PageModel;
import java.io.Serializable;
import lombok.Data;

@Data
public class GxYyJkglDTO extends PageModel implements Serializable {

    private String id;
    private String xzqydm;
    private String xzqymc;
    private String jkdz;
    private String jkmc;
    private String gnmc;
    private String gnid;
    private String jkgjz;
    private String jklx;
    private String xtdm;
    private String hddz;

}
