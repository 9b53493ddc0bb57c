/*
 * One record of a paged answer: flat string fields plus qlrlist, a list of ResponseBdcdyxxQlr
 * holders. Lombok generates accessors, equals, hashCode and toString over every field, the list
 * included.
 */
package cn.syvatec.estateplat.olcommon.entity.Currency;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class ResponseBdcdyxxFyDataEntity implements Serializable {

    private String bdcdybh;
    private String bdcdyh;
    private String xmid;
    /**
     * Lombok's equals compares this list element by element, so two records whose holders are the
     * same but in a different order are unequal.
     */
    private List<ResponseBdcdyxxQlr> qlrlist;
    private String bdclx;
    private String zdqlxzmc;
    private String fj;
    private String djsj;
    private String qllx;
    private String zl;
    private String bdclxmc;
    /**
     * Numeric-looking values such as mj and zdzhmj are strings, so callers must parse them and
     * handle null or non-numeric text.
     */
    private String mj;
    private String zdqlxz;
    private String cqzh;
    private String zsly;
    private String sfcf;
    private String sfdy;
    private String zdytmc;
    private String zdzhmj;
    private String zdyt;
    private String fwlxmc;
    private String fwjgmc;
    private String xzqdm;
    private String ghyt;
    private String ghytmc;
    private String fwjg;
    private String fwlx;
    private String zcs;
    private String szc;
    private String fwxz;
    private String fwxzmc;
    private String qllxmc;
    private String zdyt2;
    private String zdytmc2;
    private String zdyt3;
    private String zdytmc3;
    /**
     * The suffixed fields (…2, …3) are separate from the unsuffixed ones, and nothing here ties
     * them together.
     */
    private String tdsyqx;
    private String tdsyksqx;
    private String tdsyjsqx;
    private String tdsyksqx2;
    private String tdsyjsqx2;
    private String tdsyksqx3;
    private String tdsyjsqx3;
    private String zrzh;
    private String fjh;
}
