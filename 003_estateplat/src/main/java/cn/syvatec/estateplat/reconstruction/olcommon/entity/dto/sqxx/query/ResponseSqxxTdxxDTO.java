/*
 * Eight strings as four pairs; tdyt repeats as tdyt2 and tdyt3 with partners tdytmc2 and tdytmc3,
 * giving three fixed slots rather than a list.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sqxx.query;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseSqxxTdxxDTO implements Serializable {

    private String tdsyqlx;
    private String tdsyqlxmc;
    private String tdyt;
    private String tdytmc;
    private String tdyt2;
    private String tdytmc2;
    private String tdyt3;
    private String tdytmc3;

}
