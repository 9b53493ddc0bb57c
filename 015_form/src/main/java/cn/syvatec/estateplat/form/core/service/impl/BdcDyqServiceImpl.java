/*
 * Spring service bean that implements BdcDyqService and declares no fields or methods of its own.
 */
package cn.syvatec.estateplat.form.core.service.impl;

import cn.syvatec.estateplat.form.core.service.BdcDyqService;

import org.springframework.stereotype.Service;

@Service
public class BdcDyqServiceImpl implements BdcDyqService {
}
