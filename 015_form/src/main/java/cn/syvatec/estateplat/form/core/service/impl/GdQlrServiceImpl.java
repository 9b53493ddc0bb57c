package cn.syvatec.estateplat.form.core.service.impl;

import cn.syvatec.estateplat.form.core.service.GdQlrService;

import org.springframework.stereotype.Service;

@Service
public class GdQlrServiceImpl implements GdQlrService {
}
