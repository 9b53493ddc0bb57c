package cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main;

import java.io.Serializable;

import lombok.Data;

/**
 * The head of a request of the main interface.
 */
@Data
public class RequestMainHeadEntity implements Serializable {

    private String userGuid;

    private String xzqydm;

    private String origin;

    private Integer role;

    private String access_token;

    private String token;

    private String uuid;
}
