/*
 * Describes one sfxx entry of RequestInitWwsqxxDataBdcdyCqxx: seven Strings plus a list of
 * RequestInitWwsqxxDataBdcdySfxxSfxm. hj is stored text and is not computed from the sfxm entries
 * here.
 */
package cn.syvatec.estateplat.olcommon.entity.rest.initWwsqxx;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class RequestInitWwsqxxDataBdcdySfxx implements Serializable {

    private List<RequestInitWwsqxxDataBdcdySfxxSfxm> sfxm;
    private String qlrmc;
    private String qlrlb;
    private String czjkm;
    private String pjdz;
    private String sfjzjf;
    private String hj;
    private String jfzt;

}
