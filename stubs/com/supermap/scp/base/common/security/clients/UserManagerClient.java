package com.supermap.scp.base.common.security.clients;

import com.supermap.scp.base.common.security.sso.domain.dto.UserDTO;

/**
 * Stand-in for the SuperMap SCP platform's user service client (a Feign client, not on Maven
 * Central): the calls its callers make.
 */
public interface UserManagerClient {

    UserDTO getUserDetailByUsername(String username);

    UserDTO getUserDetail(String userId);

    UserDTO getCurrentUser();
}
