/*
 * Spring service bean that implements BdcDjsjService and declares no fields or methods of its own.
 */
package cn.syvatec.estateplat.form.core.service.impl;

import cn.syvatec.estateplat.form.core.service.BdcDjsjService;

import org.springframework.stereotype.Service;

@Service
public class BdcDjsjServiceImpl implements BdcDjsjService {
}
