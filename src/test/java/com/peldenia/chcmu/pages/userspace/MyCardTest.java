package com.peldenia.chcmu.pages.userspace;

import android.content.Intent;

import com.facebook.drawee.view.SimpleDraweeView;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.cache.UserManager;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.testing.Doctors;
import com.peldenia.chcmu.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import static org.junit.Assert.assertFalse;

/**
 * 我的名片 (DTMineFragment's card row, for an audited doctor): the card shows the QR image of the WeChat ticket that
 * the WeChat site made for the doctor.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCardTest {

    @Test
    public void theCardShowsTheDoctorsQrCode() {
        Doctors me = Doctors.loginAudited("龙医生");
        // the intent of DTMineFragment's card row (pages.home.MyCardClickListener)
        Intent intent = new Intent(me.main, MyCardActivity.class)
                .putExtra("logo_url", ApiUrls.getOssImagePrefix() + UserManager.getInstance().getDocMainInfo().getHeadphoto());
        final MyCardActivity card = Screens.start(intent);

        String ticket = Base64.getUrlEncoder().encodeToString(("doctor|" + me.userid).getBytes(StandardCharsets.UTF_8));
        final SimpleDraweeView image = (SimpleDraweeView) card.findViewById(R.id.myCard_image);
        // the controller names its image request's uri
        Screens.idleUntil(() -> String.valueOf(image.getController())
                .contains("uri=https://mp.weixin.qq.com/cgi-bin/showqrcode?ticket=" + ticket + ","), 10000);
        assertFalse(Screens.visibleTexts(card).contains("内容加载失败"));
    }
}
