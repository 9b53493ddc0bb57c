/*
 * One zrfxxModelGrid entry: the four identity fields RequestBdcjySqxxCsfxxEntity also has, without
 * amounts or jtcyGrid.
 */
package cn.syvatec.estateplat.olcommon.entity.ntsw.fcjy.bdcjysqxx;

import lombok.Data;
import java.io.Serializable;

@Data
public class RequestBdcjySqxxZrfxxEntity implements Serializable {

    private java.lang.String nsrmc;
    private java.lang.String nsrsbh;
    private java.lang.String sfzjhm;
    private java.lang.String sfzjzlDm;
}
