/*
 * Eight text fields of one yyzlmodelGrid entry; RequestBdcjySqxxEntity and
 * RequestBdcjySqxxClfEntity both hold lists of this type.
 */
package cn.syvatec.estateplat.olcommon.entity.ntsw.fcjy.bdcjysqxx;

import lombok.Data;
import java.io.Serializable;

@Data
public class RequestBdcjySqxxYyzlEntity implements Serializable {

    private java.lang.String sfzjhm;
    private java.lang.String nsrmc;
    private java.lang.String zjlybz;
    private java.lang.String yyzllx;
    private java.lang.String wjmc;
    private java.lang.String yyzl;
    private java.lang.String zlid;
    private java.lang.String zlurl;
}
