/*
 * Nests a GsggData object that holds a list of WwsqGxggxx entries. Both levels use @Data, and
 * WwsqGxggxx declares no fields.
 */
package cn.syvatec.estateplat.olcommon.entity.gsgg;

import java.io.Serializable;
import java.util.List;
import lombok.Data;

@Data
public class WwsqGsggRequest implements Serializable {

    private GsggData data;

    /** The notices (公示公告) pushed. */
    @Data
    public static class GsggData implements Serializable {
        private List<WwsqGxggxx> gsggxx;
    }

}
