/*
 * @Data record of five strings and two lists, jsmx of RequestCcbJsmx and fsmx of RequestCcbFsmx;
 * nothing here ties jkze to the entries' amounts.
 */
package cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.request;

import java.io.Serializable;
import java.util.List;
import lombok.Data;

@Data
public class RequestCcbJk implements Serializable {

    private String ywbz;
    private String jrdwdm;
    private String ywbh;
    private String spddh;
    private String jkze;
    private List<RequestCcbJsmx> jsmx;
    private List<RequestCcbFsmx> fsmx;
}
