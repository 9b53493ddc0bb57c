/*
 * Twenty-four strings: twelve base fields from ghytdm to qlxzdm, then twelve ending in mc in the
 * same order.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sqxx.query;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseSqxxFwxxDTO implements Serializable {

    private String ghytdm;
    private String xzqhdm;
    private String fwjg;
    private String fwxz;
    private String fwlx;
    private String fwcxdm;
    private String fwyt;
    private String qydm;
    private String ywxl;
    private String qdfs;
    private String szxzjd;
    private String qlxzdm;
    /**
     * Where the base name ends in dm, as ghytdm or qlxzdm, the partner drops the dm before adding
     * mc.
     */
    private String ghytmc;
    private String xzqhmc;
    private String fwjgmc;
    private String fwxzmc;
    private String fwlxmc;
    private String fwcxmc;
    private String fwytmc;
    private String qymc;
    private String ywxlmc;
    private String qdfsmc;
    private String szxzjdmc;
    private String qlxzmc;

}
