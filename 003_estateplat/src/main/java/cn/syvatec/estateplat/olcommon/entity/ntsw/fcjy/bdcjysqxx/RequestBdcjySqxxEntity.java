/*
 * Root of the request: one cjxxModel, one fyxxModel, four lists of parties, materials and fpxx
 * entries, and two id strings.
 */
package cn.syvatec.estateplat.olcommon.entity.ntsw.fcjy.bdcjysqxx;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class RequestBdcjySqxxEntity implements Serializable {

    private RequestBdcjySqxxCjxxEntity cjxxModel;
    private RequestBdcjySqxxFyxxEntity fyxxModel;
    private List<RequestBdcjySqxxCsfxxEntity> csfxxModelGrid;
    private List<RequestBdcjySqxxZrfxxEntity> zrfxxModelGrid;
    /**
     * Lombok names the accessors getYyzlmodelGrid and setYyzlmodelGrid, with a lowercase m unlike
     * the other grids.
     */
    private List<RequestBdcjySqxxYyzlEntity> yyzlmodelGrid;
    private List<RequestBdcjySqxxFpxxEntity> fpxxModelGrid;
    private String tsxtid;
    private String ythywid;

}
