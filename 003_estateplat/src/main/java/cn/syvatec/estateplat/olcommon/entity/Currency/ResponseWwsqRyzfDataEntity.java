package cn.syvatec.estateplat.olcommon.entity.Currency;

import java.io.Serializable;

import lombok.Data;

/** A person's house as the registration system answers it (getRyzf's API doc: xm, zjh, lxdh, zl, zdmj, jzmj, ssdjs). */
@Data
public class ResponseWwsqRyzfDataEntity implements Serializable {
    private String xm;
    private String zjh;
    private String lxdh;
    private String zl;
    private String zdmj;
    private String jzmj;
    private String ssdjs;
}
