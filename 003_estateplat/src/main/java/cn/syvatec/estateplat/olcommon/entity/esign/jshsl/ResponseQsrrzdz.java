/*
 * Holds rzxx, an untyped List of Object, with @Data accessors.
 */
package cn.syvatec.estateplat.olcommon.entity.esign.jshsl;

import java.io.Serializable;
import java.util.List;
import lombok.Data;

@Data
public class ResponseQsrrzdz implements Serializable {

    private List<Object> rzxx;

}
