/*
 * Comparator that orders PatientItem objects by pin-yin. It compares ignoring case first, then
 * case-sensitively to break ties; null pin-yin values throw.
 */
package com.peldenia.chcmu.pages.patient2;

import com.peldenia.chcmu.entities.PatientItem;

import java.util.Comparator;

class PinYinComparator implements Comparator {
   final PatientIntroActivity activity;

   PinYinComparator(PatientIntroActivity activity) {
      this.activity = activity;
   }

   @Override
   public int compare(Object lhs, Object rhs) {
      return comparePinYin((PatientItem) lhs, (PatientItem) rhs);
   }

   public int comparePinYin(PatientItem lhs, PatientItem rhs) {
      //先忽略大小写比较
      int value = String.CASE_INSENSITIVE_ORDER.compare(lhs.getPinYin(), rhs.getPinYin());
      if (value == 0) {
         // This tie-break handles strings that are equal ignoring case: "Li" sorts before "li"
         // because 'L' is below 'l'.
         return lhs.getPinYin().compareTo(rhs.getPinYin());
      }
      return value;
   }
}
