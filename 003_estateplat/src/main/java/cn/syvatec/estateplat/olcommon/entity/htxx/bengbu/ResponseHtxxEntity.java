/*
 * Wraps one ResponseHtxxResultEntity in result, with @Data accessors.
 */
package cn.syvatec.estateplat.olcommon.entity.htxx.bengbu;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseHtxxEntity implements Serializable {

    private ResponseHtxxResultEntity result;

}
