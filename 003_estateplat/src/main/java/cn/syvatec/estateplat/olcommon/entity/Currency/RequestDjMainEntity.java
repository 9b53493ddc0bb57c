/*
 * Head-and-data envelope: a RequestDjMainHeadEntity head plus a list of JtcyPush records, with
 * Lombok-generated accessors.
 */
package cn.syvatec.estateplat.olcommon.entity.Currency;

import cn.syvatec.estateplat.olcommon.entity.JtcyPush;
import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class RequestDjMainEntity implements Serializable {

    private RequestDjMainHeadEntity head;
    private List<JtcyPush> data;

}
