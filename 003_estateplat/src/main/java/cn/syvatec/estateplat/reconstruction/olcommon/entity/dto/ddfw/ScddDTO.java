/*
 * Seven strings with Lombok accessors; ddly matches DdxxDTO's field and htbh recurs in other
 * request types, with nothing here linking them.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.ddfw;

import java.io.Serializable;
import lombok.Data;

@Data
public class ScddDTO implements Serializable {

    private String sfcj;
    private String czcj;
    private String ddly;
    private String htbh;
    private String qxdm;
    private String jkrlxdm;
    private String nwslbh;

}
