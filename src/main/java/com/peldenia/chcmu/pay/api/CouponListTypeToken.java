package com.peldenia.chcmu.pay.api;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.pay.entities.order.CouponEntity;

import java.util.List;

/**
 *  获取优惠券列表  TOKEN 类型
 */
final class CouponListTypeToken extends TypeToken<List<CouponEntity>> {
}
