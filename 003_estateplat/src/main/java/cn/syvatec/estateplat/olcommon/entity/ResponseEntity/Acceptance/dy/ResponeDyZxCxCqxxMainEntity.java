/*
 * Has the same shape as ResponeDyScCxCqxxMainEntity, but its data list holds
 * ResponeDyZxCqxxEntity, imported from the dy.resp package; Lombok generates the accessors.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy;

import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.resp.ResponeDyZxCqxxEntity;
import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class ResponeDyZxCxCqxxMainEntity implements Serializable {

    private cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainHeadEntity head;
    private List<ResponeDyZxCqxxEntity> data;

}
