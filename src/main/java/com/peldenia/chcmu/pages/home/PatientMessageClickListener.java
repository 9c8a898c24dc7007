/*
 * Routes a tapped patient message to a fragment or presenter action chosen by its catalog code.
 * Service-type codes show the item, and consultation codes pass the item's url to setHintText.
 * Phone codes let the presenter handle the item before the fragment receives the service order id.
 */
package com.peldenia.chcmu.pages.home;

import android.text.TextUtils;

import com.peldenia.chcmu.entities.visit.PatientMessageItemEntity;
import com.peldenia.chcmu.pages.home.adapter.PatientMessageViewHolder;

class PatientMessageClickListener implements PatientMessageViewHolder.ItemClickListener {
    final DTHomeFragmet fragment;

    PatientMessageClickListener(DTHomeFragmet fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(PatientMessageItemEntity item) {
        if (null == item) return;
        String catalogcode = item.getCatalogcode();
        if (TextUtils.isEmpty(catalogcode)) {
            return;
        }
        // The switch on a String matches by hashCode and equals, so codes are case-sensitive; an
        // unlisted code such as "Consultation" matches no case and nothing happens.
        switch (catalogcode) {
            case "specialty":
            case "guidance":
            case "freeservice":
            case "teamservice":
            case "sogou":
            case "onlineclinic":
            case "followup":
            case "followupnopackage":
                fragment.showMessageItem(item);
                break;
            /**
             * 咨询类型
             */
            case "consultation":
            case "consultationgroup":
            case "consultationentrust":
                fragment.setHintText(item.getUrl());
                break;
            /**
             * 医生电话
             */
            case "rlphone":
            case "oncall":
                // The presenter handles the item first, and only then is the order id passed to
                // setSubTitle.
                fragment.presenter.handleMessageItem(fragment.getContext(), item);
                fragment.setSubTitle(item.getServiceorderid());
                break;
            // This code follows the same presenter step as rlphone and oncall, but then passes the
            // order id to openReservationCall instead of setSubTitle.
            case "reservationCall":
                fragment.presenter.handleMessageItem(fragment.getContext(), item);
                fragment.openReservationCall(item.getServiceorderid());
                break;
        }
    }
}
