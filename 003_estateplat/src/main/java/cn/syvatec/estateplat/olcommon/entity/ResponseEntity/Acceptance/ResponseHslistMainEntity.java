/*
 * Bundles a ResponseHslistInfoEntity info, a ResponseHslistStatusEntity status, a String xzqydm,
 * and a qlrList typed by the Query package's ResponeYgxxQlrEntity.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Query.ResponeYgxxQlrEntity;
import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class ResponseHslistMainEntity implements Serializable {

    private ResponseHslistInfoEntity info;
    private ResponseHslistStatusEntity status;
    private String xzqydm;
    private List<ResponeYgxxQlrEntity> qlrList;

}
