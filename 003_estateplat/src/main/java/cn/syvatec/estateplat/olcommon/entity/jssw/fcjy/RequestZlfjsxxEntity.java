/*
 * Wraps one list of RequestZlfjsxx under zlfskxxhqlist, with @Data accessors.
 */
package cn.syvatec.estateplat.olcommon.entity.jssw.fcjy;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class RequestZlfjsxxEntity implements Serializable {

    private List<RequestZlfjsxx> zlfskxxhqlist;

}
