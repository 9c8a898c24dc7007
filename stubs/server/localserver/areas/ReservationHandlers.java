// Stands in for the appointment endpoints of the API server (app/v1/reserve): the doctor's appointment addresses
// and the appointments the doctor makes for a patient friend (date and half day, at one of the addresses), which the
// doctor then confirms (the patient came or not), moves to another address or cancels.
package localserver.areas;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import localserver.api.ApiArea;
import localserver.api.ApiCall;
import localserver.api.ApiException;
import localserver.api.ApiServer;
import localserver.api.Store;

import static localserver.areas.PatientHandlers.str;

public class ReservationHandlers implements ApiArea {

    /** Addresses by rowid: {rowid, doctorid, reserveaddr, isdefault (1 for the doctor's newest)}. */
    public static final String ADDRESSES = "reserve_addresses";
    /**
     * Appointments by rowid, as AppointmentItem reads them (reservedate "yyyy-MM-dd HH:mm:ss"; status "0" made, "3"
     * done, "4" cancelled), plus doctorid and arrived (the confirmation's type: "1" came, "2" missed).
     */
    public static final String APPOINTMENTS = "reserve_appointments";

    private Store store;

    @Override
    public void install(ApiServer server) {
        store = server.store();
        server.route("app/v1/reserve", "reserveaddrlist", this::addresses);
        server.route("app/v1/reserve", "addreserveaddr", this::saveAddress);
        server.route("app/v1/reserve", "removereserveaddr", this::removeAddress);
        server.route("app/v1/reserve", "makereservation", this::reserve);
        server.route("app/v1/reserve", "confirmreservation", this::confirm);
        server.route("app/v1/reserve", "modifyaddr", this::moveAppointment);
        server.route("app/v1/reserve", "cancelreservation", this::cancel);
    }

    // ---- test hooks

    /** An address the doctor saved; returns its rowid. */
    public String addAddress(String doctorUserid, String address) {
        synchronized (store) {
            return newAddress(doctorUserid, address);
        }
    }

    /** The doctor's address texts, in order. */
    public List<String> addressesOf(String doctorUserid) {
        synchronized (store) {
            List<String> list = new ArrayList<>();
            for (JsonObject row : own(doctorUserid)) {
                list.add(str(row, "reserveaddr"));
            }
            return list;
        }
    }

    /** The doctor's appointments (copies). */
    public List<JsonObject> appointmentsOf(String doctorUserid) {
        synchronized (store) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject row : store.table(APPOINTMENTS).where(r -> doctorUserid.equals(str(r, "doctorid")))) {
                list.add(row.deepCopy());
            }
            return list;
        }
    }

    // ---- endpoints

    /** {} -> [ReservationAddress {rowid, reserveaddr, isdefault}] */
    private Object addresses(ApiCall call) {
        return list(call.account().userid);
    }

    /** {reserveaddr[, rid: an address to change]} -> ReservationAddResp {rid} */
    private Object saveAddress(ApiCall call) {
        String doctorid = call.account().userid;
        String text = call.require("reserveaddr");
        String rid = call.param("rid");
        if (rid != null && !rid.isEmpty()) {
            ownAddress(doctorid, rid).addProperty("reserveaddr", text);
        } else {
            rid = newAddress(doctorid, text);
        }
        JsonObject data = new JsonObject();
        data.addProperty("rid", rid);
        return data;
    }

    /** {rid} -> the doctor's addresses left, as reserveaddrlist. */
    private Object removeAddress(ApiCall call) {
        String doctorid = call.account().userid;
        JsonObject removed = ownAddress(doctorid, call.require("rid"));
        store.table(ADDRESSES).remove(str(removed, "rowid"));
        List<JsonObject> left = own(doctorid);
        if (removed.get("isdefault").getAsInt() == 1 && !left.isEmpty()) {
            left.get(left.size() - 1).addProperty("isdefault", 1);
        }
        return list(doctorid);
    }

    /**
     * {agentid, patientid, reservedate (yyyy-MM-dd, kept with the time 00:00:00), reserveinterval (1 morning,
     * 2 afternoon, 3 evening), reserveaddr, reserveaddrid} -> {}: an appointment with a patient friend at one of the
     * doctor's addresses.
     */
    private Object reserve(ApiCall call) {
        String doctorid = call.account().userid;
        String patientid = call.require("patientid");
        JsonObject address = ownAddress(doctorid, call.require("reserveaddrid"));
        String interval = call.require("reserveinterval");
        if (!interval.matches("[123]")) {
            throw new ApiException("10001", "预约时段错误");
        }
        JsonObject patient = store.table(PatientHandlers.PATIENTS).get(patientid);
        if (patient == null || store.table(PatientHandlers.RELATIONS).where(r -> doctorid.equals(str(r, "doctorid"))
                && patientid.equals(str(r, "patientid")) && !r.get("removed").getAsBoolean()).isEmpty()) {
            throw new ApiException("20004", "该患者不是您的好友");
        }
        String date = call.require("reservedate") + " 00:00:00";
        if (!store.table(APPOINTMENTS).where(a -> doctorid.equals(str(a, "doctorid"))
                && patientid.equals(str(a, "patientid")) && date.equals(str(a, "reservedate"))
                && interval.equals(str(a, "reserveinterval"))).isEmpty()) {
            throw new ApiException("40001", "该时段已有预约");
        }
        JsonObject row = new JsonObject();
        String id = store.nextId();
        row.addProperty("rowid", id);
        row.addProperty("doctorid", doctorid);
        row.add("agentid", patient.get("agentid"));
        row.addProperty("patientid", patientid);
        row.add("personname", patient.get("name"));
        row.add("personage", patient.get("age"));
        row.add("persongender", patient.get("gender"));
        row.addProperty("reservedate", date);
        row.addProperty("reserveinterval", interval);
        row.add("reserveaddrid", address.get("rowid"));
        row.add("reserveaddr", address.get("reserveaddr"));
        row.addProperty("status", "0");
        store.table(APPOINTMENTS).put(id, row);
        return new JsonObject();
    }

    /** {rid: the appointment, type: "1" the patient came, "2" missed it} -> {}: the appointment is done. */
    private Object confirm(ApiCall call) {
        JsonObject row = ownAppointment(call.account().userid, call.require("rid"));
        row.addProperty("arrived", call.require("type"));
        row.addProperty("status", "3");
        return new JsonObject();
    }

    /** {rid: the appointment, reserveaddr, reserveaddrid: one of the doctor's addresses} -> {} */
    private Object moveAppointment(ApiCall call) {
        String doctorid = call.account().userid;
        JsonObject row = ownAppointment(doctorid, call.require("rid"));
        JsonObject address = ownAddress(doctorid, call.require("reserveaddrid"));
        row.add("reserveaddrid", address.get("rowid"));
        row.add("reserveaddr", address.get("reserveaddr"));
        return new JsonObject();
    }

    /** {rid: the appointment} -> {} */
    private Object cancel(ApiCall call) {
        ownAppointment(call.account().userid, call.require("rid")).addProperty("status", "4");
        return new JsonObject();
    }

    // ---- helpers

    private String newAddress(String doctorid, String text) {
        for (JsonObject row : own(doctorid)) {
            row.addProperty("isdefault", 0);
        }
        String id = store.nextId();
        JsonObject row = new JsonObject();
        row.addProperty("rowid", id);
        row.addProperty("doctorid", doctorid);
        row.addProperty("reserveaddr", text);
        row.addProperty("isdefault", 1);
        store.table(ADDRESSES).put(id, row);
        return id;
    }

    private List<JsonObject> own(String doctorid) {
        return store.table(ADDRESSES).where(r -> doctorid.equals(str(r, "doctorid")));
    }

    private JsonObject ownAddress(String doctorid, String rid) {
        JsonObject row = store.table(ADDRESSES).get(rid);
        if (row == null || !doctorid.equals(str(row, "doctorid"))) {
            throw new ApiException("40002", "地址不存在");
        }
        return row;
    }

    private JsonObject ownAppointment(String doctorid, String rid) {
        JsonObject row = store.table(APPOINTMENTS).get(rid);
        if (row == null || !doctorid.equals(str(row, "doctorid"))) {
            throw new ApiException("40003", "预约不存在");
        }
        return row;
    }

    private JsonArray list(String doctorid) {
        JsonArray list = new JsonArray();
        for (JsonObject row : own(doctorid)) {
            JsonObject item = row.deepCopy();
            item.remove("doctorid");
            list.add(item);
        }
        return list;
    }
}
