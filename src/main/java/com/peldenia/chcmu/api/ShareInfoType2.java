package com.peldenia.chcmu.api;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.ShareInfoEntity;

/**
 * description 学会分享信息
 */
final class ShareInfoType2 extends TypeToken<ShareInfoEntity> {
}
