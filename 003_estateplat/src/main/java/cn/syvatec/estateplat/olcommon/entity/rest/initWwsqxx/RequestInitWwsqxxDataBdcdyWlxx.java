/*
 * Holds thirteen Strings for one wlxx entry, the element type of wlxx lists in both the Cqxx and
 * Dyxx branches. lzfsdm and lzfsmc are separate fields, and the sjr and lzr groups are stored
 * without cross-checks.
 */
package cn.syvatec.estateplat.olcommon.entity.rest.initWwsqxx;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestInitWwsqxxDataBdcdyWlxx implements Serializable {

    private String lzfsdm;
    private String lzfsmc;
    private String sjrlxdh;
    private String sjrmc;
    private String sjrszshi;
    private String sjrszsheng;
    private String sjrszx;
    private String sjrxxdz;
    private String lzrmc;
    private String lzrzjzl;
    private String lzrzjh;
    private String lzrlxdh;
    private String lzxxdz;

}
