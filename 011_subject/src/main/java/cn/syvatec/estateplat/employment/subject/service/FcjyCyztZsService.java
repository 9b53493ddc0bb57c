/*
 * Declares creating, fetching and saving certificates for companies and persons. Each lookup has a
 * form by owner (qyid or ryid) and a form by zsid. The init methods fill a Spring Model instead of
 * returning a value.
 */
package cn.syvatec.estateplat.employment.subject.service;

import cn.syvatec.estateplat.model.employment.subject.FcjyCyztCyqyzs;
import cn.syvatec.estateplat.model.employment.subject.FcjyCyztCyryzs;

import org.springframework.ui.Model;

/**
 * 从业主体证书: the certificates of companies and persons.
 */
public interface FcjyCyztZsService {

    /**
     * Returns the created FcjyCyztCyqyzs to the caller, whereas saveCyqyzs returns nothing.
     */
    FcjyCyztCyqyzs createCyztCyqyZs(String qyid);

    FcjyCyztCyryzs createCyztCyryZs(String ryid);

    FcjyCyztCyqyzs getCyztCyqyZsByQyid(String qyid);

    FcjyCyztCyryzs getCyztCyryZsByRyid(String ryid);

    FcjyCyztCyqyzs getCyztCyqyZsByZsid(String zsid);

    FcjyCyztCyryzs getCyztCyryZsByZsid(String zsid);

    /**
     * Takes both qyid and zsid, so the page can be built from either key.
     */
    void initCyqyzsModel(Model model, String qyid, String zsid);

    void initCyryzsModel(Model model, String ryid, String zsid);

    void saveCyqyzs(FcjyCyztCyqyzs fcjyCyztCyqyzs);

    void saveCyryzs(FcjyCyztCyryzs fcjyCyztCyryzs);
}
