package com.peldenia.chcmu.testing;

import android.content.Intent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.peldenia.chcmu.entities.visit.PatientMessageItemEntity;
import com.peldenia.chcmu.pages.im.ChatActivity;
import com.torbevio.im.entity.MessageEntity;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.Callable;

import localserver.LocalServers;
import localserver.areas.ChatHandlers;
import localserver.areas.PatientHandlers;

/**
 * For the IM tests: other parties (doctors, patients) that send through the IM server as their apps would, and
 * waits for what the IM server holds.
 */
public final class ImTesting {

    private ImTesting() {
    }

    /**
     * A doctor logged in through the login screen (Doctors.login) with IM connected; the screens that the main
     * screen starts on its own (permission requests, guide) are passed over.
     */
    public static Doctors login(String name) {
        Doctors doctor = Doctors.login(name);
        awaitConnected(doctor.userid);
        Screens.clearStarted();
        return doctor;
    }

    /** A text payload {c[,oi]} as the apps send it. */
    public static JsonObject text(String content, String serviceId) {
        JsonObject pl = new JsonObject();
        pl.addProperty("c", content);
        if (serviceId != null) {
            pl.addProperty("oi", serviceId);
        }
        return pl;
    }

    /** Waits until the IM server holds a message from pi to ri of type t2; returns it. */
    public static JsonObject awaitMessage(final String pi, final String ri, final String t2) {
        final JsonObject[] found = new JsonObject[1];
        Screens.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (JsonObject m : TestServers.get().im().messages()) {
                    if (m.get("pi").getAsString().equals(pi) && m.get("ri").getAsString().equals(ri)
                            && m.get("t2").getAsString().equals(t2)) {
                        found[0] = m;
                    }
                }
                return found[0] != null;
            }
        }, 15000);
        return found[0];
    }

    /** Waits until the user's IM connection is up. */
    public static void awaitConnected(final String userid) {
        Screens.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return TestServers.get().im().isConnected(userid);
            }
        }, 20000);
    }

    /**
     * Seeds a service (catalogcode specialty, phone ...) that patient 张三, one of the doctor's patients, bought
     * from the doctor. Returns the service.
     */
    public static JsonObject patientService(Doctors doctor, String catalogcode) {
        LocalServers servers = TestServers.get();
        String patient = servers.area(PatientHandlers.class).addPatient("张三", "男", "30", TestServers.newPhone());
        servers.area(PatientHandlers.class).addFriend(doctor.userid, patient);
        JsonObject service = servers.area(ChatHandlers.class).addService(doctor.userid, catalogcode, patient, "30");
        return service;
    }

    /** The intent that the patient-message list sends for the service (PatientMessageItemEntity). */
    public static Intent chatIntent(Doctors doctor, JsonObject service) {
        PatientMessageItemEntity item = new PatientMessageItemEntity();
        item.setAgentid(service.get("agentid").getAsString());
        item.setServicedetailid(service.get("servicedetailid").getAsString());
        item.setOrderid(service.get("orderid").getAsString());
        item.setPatientid(service.get("patientid").getAsString());
        item.setPatientname(service.get("patientname").getAsString());
        item.setStatus(service.get("status").getAsString());
        item.setCatalogcode(service.get("catalogcode").getAsString());
        item.setIschat("1");
        Intent intent = new Intent(doctor.main, ChatActivity.class);
        intent.putExtras(ChatActivity.buildBundleFromPatientItem(item));
        return intent;
    }

    /** Position of the (not withdrawn) message with this text in the chat list, or -1. */
    public static int position(ListView list, String content) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof MessageEntity && content.equals(((MessageEntity) item).getMsgContent())
                    && ((MessageEntity) item).getMsgDisplayType() != 64) {
                return i;
            }
        }
        return -1;
    }

    /** Waits until the chat list shows the text. */
    public static void awaitShown(final ListView list, final String content) {
        Screens.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return position(list, content) >= 0;
            }
        }, 15000);
    }

    /** A view with the id in any window on screen (popup menus included), or null. */
    public static View inWindows(int id) {
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            View v = root.findViewById(id);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    /**
     * The same account logs in on another device: IM login over HTTP, then a TCP connect with the account's id, as
     * com.torbevio.im does. Returns the other device's socket (close it when done).
     */
    public static Socket connectElsewhere(String userid) throws IOException {
        LocalServers servers = TestServers.get();
        HttpURLConnection login = (HttpURLConnection) new URL(servers.imUrl() + "im/login").openConnection();
        login.setDoOutput(true);
        login.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = login.getOutputStream()) {
            out.write(("{\"ui\":\"" + userid + "\",\"un\":\"\",\"ai\":1}").getBytes(StandardCharsets.UTF_8));
        }
        if (login.getResponseCode() != 200) {
            throw new IOException("im/login " + login.getResponseCode());
        }
        login.getInputStream().close();
        Socket socket = new Socket(new URL(servers.imUrl()).getHost(), servers.imTcpPort());
        byte[] uuid;
        try {
            uuid = MessageDigest.getInstance("MD5").digest(userid.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        byte[] body = "0#0".getBytes(StandardCharsets.US_ASCII);
        byte[] packet = new byte[21 + body.length];
        packet[0] = 1;
        packet[1] = 1;
        packet[2] = 1;
        System.arraycopy(uuid, 0, packet, 3, 16);
        packet[20] = (byte) body.length;
        System.arraycopy(body, 0, packet, 21, body.length);
        socket.getOutputStream().write(packet);
        socket.getOutputStream().flush();
        return socket;
    }
}
