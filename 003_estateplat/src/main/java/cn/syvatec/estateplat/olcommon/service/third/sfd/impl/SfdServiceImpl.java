package cn.syvatec.estateplat.olcommon.service.third.sfd.impl;

import org.springframework.stereotype.Service;

/**
 * The service of the fee notices (收费单) of a third system, which PushSuiHuaWqhtdPdfSqsServiceImpl holds; none of its
 * members is called yet.
 */
@Service
public class SfdServiceImpl {
}
