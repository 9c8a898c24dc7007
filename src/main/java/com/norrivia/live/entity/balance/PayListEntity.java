package com.norrivia.live.entity.balance;

import java.io.Serializable;

/**
 * A page of the user's payment records.
 */
public class PayListEntity implements Serializable {
}
