/*
 * Carries the doctor list query as public fields. The defaults are the first page of 20, sort 0
 * and no date filter.
 */
package com.norrivia.consulation.entities;

/**
 * 医生列表查询条件
 */
public class DoctorListParams {
    // 从0开始的页码
    public int pageIndex = 0;
    public int pageSize = 20;
    public int sort = 0;
    // 0表示不按日期筛选
    public long date = 0;
    public String departmentId;
    public String code;
}
