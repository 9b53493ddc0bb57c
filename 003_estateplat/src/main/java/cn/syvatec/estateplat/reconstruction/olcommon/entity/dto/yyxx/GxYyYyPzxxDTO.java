/*
 * Holds dates, a GxYyYysdDTO list, four weekend half-day flags and two Integer counts, with @Data
 * accessors and value equality.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.yyxx;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class GxYyYyPzxxDTO implements Serializable {

    // the slot setting's key, which /api/yypzxx/v3/delete reads (GxYyYyPzxxServiceImpl.deleteYypzxx)
    private String id;

    private String rq;
    private String xq;
    private String djzxdm;
    private String djzxmc;
    private List<GxYyYysdDTO> yysdList;
    /**
     * djzxList is a raw List, so its elements are unchecked and anyone reading them must cast.
     */
    private List djzxList;
    private String ksrq;
    private String jsrq;
    /**
     * These four flags start as false rather than null, but a setter can still store null. Because
     * they are boxed Booleans, Lombok names their getters getSatMorning and so on rather than
     * isSatMorning.
     */
    private Boolean satMorning = false;
    private Boolean satAfternoon = false;
    private Boolean sunMorning = false;
    private Boolean sunAfternoon = false;
    private String qssj;
    private String jssj;
    private Integer yyrs;
    private Integer kyyrs;

}
