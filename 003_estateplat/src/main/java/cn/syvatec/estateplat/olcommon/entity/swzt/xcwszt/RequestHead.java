/*
 * Holds the header shared by Request and RequestFybh: a list of RequestExpand pairs plus four
 * underscore-named Strings. Their Lombok accessors keep the underscore, as in getChannel_id and
 * setTran_seq.
 */
package cn.syvatec.estateplat.olcommon.entity.swzt.xcwszt;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class RequestHead implements Serializable {

    private List<RequestExpand> expand;
    private String channel_id;
    private String tran_date;
    private String tran_seq;
    private String tran_id;

}
