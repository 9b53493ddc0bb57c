package cn.syvatec.estateplat.olcommon.service.facelivedetect.impl;

import cn.syvatec.estateplat.olcommon.service.facelivedetect.SignatrueJyService;

import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * 电子签名校验 (连云港's signature and face check) as SignatrueJyController calls it. Its one member refuses: what it
 * checks, against what and where is told nowhere in the checkout (its caller hands on a map and reads a code).
 */
@Service
public class SignatrueJyServiceImpl implements SignatrueJyService {

    @Override
    public String lygqmrlTrans(Map params) {
        throw new UnsupportedOperationException("SignatrueJyService.lygqmrlTrans: the check, its keys and its address are told nowhere");
    }
}
