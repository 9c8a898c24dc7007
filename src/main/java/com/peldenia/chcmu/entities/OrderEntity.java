/*
 * Holds an order list: a total price string and a list of nested OrderValue rows, each carrying an
 * id, catalog code, patient, date, price and status. Both levels are Parcelable. The outer
 * writeToParcel writes the total and then the list, and the list writes each row's six strings in
 * turn. Reading reverses this through the CREATOR instances, so the outer and nested read orders
 * must mirror their writes.
 */
package com.peldenia.chcmu.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class OrderEntity implements Parcelable {
    private String totalprice;
    private List<OrderValue> data;

    public static final Creator<OrderEntity> CREATOR = new OrderEntityCreator();

    public OrderEntity() {
    }

    /**
     * createTypedArrayList rebuilds each row through OrderValue.CREATOR. A list written as null
     * comes back as null rather than empty.
     */
    OrderEntity(Parcel in) {
        totalprice = in.readString();
        data = in.createTypedArrayList(OrderValue.CREATOR);
    }

    public String getTotalprice() {
        return totalprice;
    }

    public List<OrderValue> getData() {
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The totalprice field is a separate string, and nothing here recomputes it from the rows'
        // prices.
        dest.writeString(totalprice);
        dest.writeTypedList(data);
    }

    public static class OrderValue implements Parcelable {
        private String rid;
        private String catalogcode;
        private String patientname;
        private String orderdate;
        private String price;
        private String orderstatus;

        public static final Creator<OrderValue> CREATOR = new OrderValueCreator();

        public OrderValue() {
        }

        /**
         * Reads the six strings in the same order writeToParcel writes them. Reordering one side
         * silently swaps field values.
         */
        OrderValue(Parcel in) {
            rid = in.readString();
            catalogcode = in.readString();
            patientname = in.readString();
            orderdate = in.readString();
            price = in.readString();
            orderstatus = in.readString();
        }

        public String getRid() {
            return rid;
        }

        public String getCatalogcode() {
            return catalogcode;
        }

        public String getPatientname() {
            return patientname;
        }

        public String getOrderdate() {
            return orderdate;
        }

        public String getPrice() {
            return price;
        }

        public String getOrderstatus() {
            return orderstatus;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(rid);
            dest.writeString(catalogcode);
            dest.writeString(patientname);
            dest.writeString(orderdate);
            dest.writeString(price);
            dest.writeString(orderstatus);
        }
    }
}
