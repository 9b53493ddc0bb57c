/*
 * Spring-managed bean whose kp method returns null for any request, without reading requestData or
 * request.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.pay.impl;

import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.stereotype.Service;

/**
 * @ClassName DzfpServiceImpl.java
 */
@Service
public class DzfpServiceImpl {
    public Map kp(RequestMainEntity requestData, HttpServletRequest request) {
        return null;
    }
}
