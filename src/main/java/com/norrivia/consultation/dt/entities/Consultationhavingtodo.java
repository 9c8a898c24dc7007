package com.norrivia.consultation.dt.entities;

/**
 * dconsultationhavingtodo 的返回
 */
public class Consultationhavingtodo {
}
