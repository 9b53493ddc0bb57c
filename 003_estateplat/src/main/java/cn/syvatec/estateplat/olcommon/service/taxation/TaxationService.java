package cn.syvatec.estateplat.olcommon.service.taxation;

/**
 * The tax system's services: the type its callers hold (none of its methods is called by the code in the build yet).
 */
public interface TaxationService {
}
