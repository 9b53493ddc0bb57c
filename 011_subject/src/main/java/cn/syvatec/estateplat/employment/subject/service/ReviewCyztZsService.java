/*
 * Declares checks that answer with raw Maps, and certificate creation, by qyid or ryid.
 */
package cn.syvatec.estateplat.employment.subject.service;

import java.util.Map;

/**
 * 从业主体证书的审核与发放.
 */
public interface ReviewCyztZsService {

    Map checkHasCyqyZs(String qyid);

    Map checkHasCyryZs(String ryid);

    void createCyqyZs(String qyid);

    void createCyryZs(String ryid);
}
