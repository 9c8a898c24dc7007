/*
 * Comparator that sorts friend display items by the time of their last message, newest first.
 */
package com.peldenia.chcmu.pages.doctor;

import com.peldenia.chcmu.entities.FriendShowItemEntity;

import java.util.Comparator;

/**
 * 根据最后消息时间排序
 */
class FriendMessageTimeComparator implements Comparator {
    final DoctorMainFragment2 fragment;

    FriendMessageTimeComparator(DoctorMainFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(Object o1, Object o2) {
        FriendShowItemEntity p1 = (FriendShowItemEntity) o1;
        FriendShowItemEntity p2 = (FriendShowItemEntity) o2;
        return compareByMessageTime(p1, p2);
    }

    public int compareByMessageTime(FriendShowItemEntity p1, FriendShowItemEntity p2) {
        // The operands are swapped to reverse the natural order. If p1's time is later,
        // p2.compareTo(p1) is negative, so p1 comes first.
        return p2.getMessageTime().compareTo(p1.getMessageTime());
    }
}
