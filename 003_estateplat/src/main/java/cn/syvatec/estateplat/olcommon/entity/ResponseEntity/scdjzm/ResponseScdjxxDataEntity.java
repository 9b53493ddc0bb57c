/*
 * One record in the scdjxx list of ResponseScdjzmDataEntity: a qlrlist of
 * ResponseScdjxxQlrDataEntity, a separate qlrmcs string, and string fields such as fwjgmc and
 * ghytmc.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.scdjzm;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class ResponseScdjxxDataEntity implements Serializable {

    private List<ResponseScdjxxQlrDataEntity> qlrlist;
    private String qlrmcs;
    private String fwbm;
    private String zl;
    private String fwjgmc;
    private String ghytmc;
    private String zdytmc;
    private String qsxzmc;
    private String qlxzmc;

    /**
     * From here on, most fields are the dm counterparts of the mc fields above, plus bdcdyh and
     * bdcqzh. Each side is set on its own, so nothing keeps a dm field matched to its mc field.
     */
    private String bdcdyh;
    private String bdcqzh;
    private String fwjgdm;
    private String ghytdm;
    private String zdytdm;
    private String qsxzdm;
    private String qlxzdm;
}
