/*
 * Describes the dyxx branch of one RequestInitWwsqxxDataBdcdyxx: twenty-seven Strings plus qlrxx
 * and wlxx lists. Those lists use the same element types as RequestInitWwsqxxDataBdcdyCqxx, so a
 * person or wlxx entry has the same shape in either branch.
 */
package cn.syvatec.estateplat.olcommon.entity.rest.initWwsqxx;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestInitWwsqxxDataBdcdyDyxx implements Serializable {

    private String xlsqdjlx;
    /**
     * bdbzzqse and bdcjz also exist in RequestPushTzDjTycjckBdcxxData, but no shared type or
     * conversion connects the two.
     */
    private String bdbzzqse;
    private String dyfs;
    private String zwlxksqx;
    private String zwlxjsqx;
    private String xmid;
    private String pgjz;
    private String djyydm;
    private String djyymc;
    private String bz;
    private String zwr;
    private String bdcjz;
    private String dysw;
    private String dkfs;
    private String zgzqqdss;
    private String dymj;
    private String dymjqztd;
    private String bdbzzqseqztd;
    private String dywjzqztd;
    private String sfczjzhzxzzrdybdcdyd;
    private String dbfw;
    private String fj;
    private String sfdyzzzs;
    private String zgzqe;
    private String bzdm;
    private String bzmc;
    private String dyfw;
    private java.util.List<RequestInitWwsqxxDataBdcdyQlrxx> qlrxx;
    private java.util.List<RequestInitWwsqxxDataBdcdyWlxx> wlxx;

}
