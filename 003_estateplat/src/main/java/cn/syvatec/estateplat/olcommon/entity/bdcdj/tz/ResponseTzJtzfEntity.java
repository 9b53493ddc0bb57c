/*
 * Pairs a string code with one ResponseTzJtzfDataEntity, named by its fully qualified type; @Data
 * supplies the accessors.
 */
package cn.syvatec.estateplat.olcommon.entity.bdcdj.tz;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseTzJtzfEntity implements Serializable {

    private String code;
    private cn.syvatec.estateplat.olcommon.entity.bdcdj.tz.ResponseTzJtzfDataEntity data;

}
