package com.norrivia.consultation.dt.entities;

/**
 * originateservice 的返回
 */
public class OriginateService {
}
