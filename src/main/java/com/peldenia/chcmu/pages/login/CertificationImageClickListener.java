/*
 * Reacts to a tap on the certification image according to the user's status, read through the
 * activity's presenter. Status "1" only shows a toast saying the material is under review. Status
 * "3" opens an image pager over the stored hospital photos. Any other status starts a single-pick
 * photo picker so a new image can be chosen. The status is fetched again from the presenter for
 * each check rather than being cached.
 */
package com.peldenia.chcmu.pages.login;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norrivia.android.library.fresco.BucketType;
import com.norrivia.app.utils.ToastUtils;
import com.norrivia.consulation.ui.preview.ImagePagerActivity;
import com.peldenia.chcmu.R;

import java.util.ArrayList;

import me.crosswall.photo.pick.PickConfig;

/**
 * The type Certification image click listener.
 */
class CertificationImageClickListener implements View.OnClickListener {

    final DoctorCertificationActivity certificationActivity;

    /**
     * Instantiates a new Certification image click listener.
     *
     * @param certificationActivity the certification activity
     */
    CertificationImageClickListener(DoctorCertificationActivity certificationActivity) {
        this.certificationActivity = certificationActivity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Comparing against the literal means a null status matches neither "1" nor "3" and falls
        // through to the picker.
        if ("1".equals(certificationActivity.presenter.getUserInfo().getStatus())) {
            ToastUtils.makeTextOnceShow(certificationActivity, "资料正在审核中");
            return;
        }

        if ("3".equals(certificationActivity.presenter.getUserInfo().getStatus())) {

            // The hospital photos are copied into a fresh list, and the pager is opened at index
            // 0, the first photo.
            ArrayList<String> images = new ArrayList<>();
            images.addAll(certificationActivity.presenter.getUserInfo().getHospitalphoto());

            Intent intent = ImagePagerActivity.INTENT_PROVIDER.createIntent(
                    certificationActivity,
                    new ImagePagerActivity.Data(images, 0, 1, false, BucketType.PRIVATE));

            certificationActivity.startActivity(intent);
            return;
        }

        // For any other status the picker is opened in single-pick mode with a span count of 3 and
        // the primary toolbar color, and 20 is passed to build.
        int selected = 3;
        new PickConfig.Builder(certificationActivity)
                .pickMode(PickConfig.MODE_SINGLE_PICK)
                .spanCount(selected)
                .toolbarColor(R.color.colorPrimary)
                .build(20);

    }
}
