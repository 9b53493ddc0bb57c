/*
 * Two account identifier strings, a boxed accountType and a boxed autoSign that may each be null,
 * and a list of StandardSignDocBean that in turn hold SignInfoBeanV2 entries.
 */
package cn.syvatec.estateplat.olcommon.entity.esign;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class StandardSignerInfoBean implements Serializable {

    private String accountId;
    private String authorizationOrganizeId;
    private Integer accountType;
    private Boolean autoSign;
    private List<StandardSignDocBean> signDocDetails;

}
