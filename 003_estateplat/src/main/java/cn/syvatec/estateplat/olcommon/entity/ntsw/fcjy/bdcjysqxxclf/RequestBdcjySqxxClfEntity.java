/*
 * Root of the clf request: two id strings, one cjxxModel and one fyxxModel, then buyer, seller and
 * material lists; unlike RequestBdcjySqxxEntity it has no fpxxModelGrid.
 */
package cn.syvatec.estateplat.olcommon.entity.ntsw.fcjy.bdcjysqxxclf;

import lombok.Data;
import java.io.Serializable;

@Data
public class RequestBdcjySqxxClfEntity implements Serializable {

    private java.lang.String tsxtid;
    private java.lang.String ythywid;
    private cn.syvatec.estateplat.olcommon.entity.ntsw.fcjy.bdcjysqxxclf.RequestBdcjySqxxClfCjxxEntity cjxxModel;
    private cn.syvatec.estateplat.olcommon.entity.ntsw.fcjy.bdcjysqxxclf.RequestBdcjySqxxClfFyxxEntity fyxxModel;
    private java.util.List<cn.syvatec.estateplat.olcommon.entity.ntsw.fcjy.bdcjysqxxclf.RequestBdcjySqxxClfCsfxxEntity> csfxxModelGrid;
    private java.util.List<cn.syvatec.estateplat.olcommon.entity.ntsw.fcjy.bdcjysqxxclf.RequestBdcjySqxxClfZrfxxEntity> zrfxxModelGrid;
    /**
     * The element type is taken from the bdcjysqxx package, so a change to
     * RequestBdcjySqxxYyzlEntity alters both requests at once.
     */
    private java.util.List<cn.syvatec.estateplat.olcommon.entity.ntsw.fcjy.bdcjysqxx.RequestBdcjySqxxYyzlEntity> yyzlmodelGrid;
}
