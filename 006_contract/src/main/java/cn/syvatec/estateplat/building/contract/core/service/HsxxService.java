package cn.syvatec.estateplat.building.contract.core.service;

import org.springframework.ui.Model;

/**
 * Fills the page model for a filing.
 */
public interface HsxxService {

    void initHsxx(Model model, String baid);
}
