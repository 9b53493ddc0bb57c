package cn.syvatec.estateplat.olcommon.entity.bdcdj;

import lombok.Data;

import java.io.Serializable;

// the keys QueryGnController.getSczmd's request names (its ApiParam), handed on to wwsq.query.sczmd.page.url
@Data
public class RequestSczmdcxDataEntity implements Serializable {
    private String qlrmc;
    private String zh;
    private String zl;
    private String fjh;
    private String badh;
}
