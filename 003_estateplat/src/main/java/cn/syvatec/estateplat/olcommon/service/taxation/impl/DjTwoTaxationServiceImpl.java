package cn.syvatec.estateplat.olcommon.service.taxation.impl;

import org.springframework.stereotype.Service;

/**
 * The tax services of the second registration system: the type its callers hold (none of its methods is called by
 * the code in the build yet).
 */
@Service
public class DjTwoTaxationServiceImpl {
}
