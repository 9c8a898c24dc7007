// Stands in for the catalogue endpoints of the API server that the profile form uses: professional titles
// (app/v1/tool dtitlelist), departments (dhospitaldepartmentlist), hospitals of a city (dhospitallist), hospital
// search and adding a hospital (app/v1/duser searchhospital, addhospital); and the notices the app shows for each
// kind of service (app/v1/word orderserviceword). Titles, departments and notices are the server's own reference
// data, kept in the store's tables from the start; hospitals are the ones added, each with its own departments.
package localserver.areas;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import localserver.api.ApiArea;
import localserver.api.ApiCall;
import localserver.api.ApiServer;
import localserver.api.Store;

public class CatalogueHandlers implements ApiArea {

    /** Store tables, rows by rid: titles {rid, name, type, positiontype}, departments {rid, name, parent}, hospitals {rid, name, pid, cid, areaname, departments: [rid]}. */
    public static final String TITLES = "titles";
    public static final String DEPARTMENTS = "departments";
    public static final String HOSPITALS = "hospitals";
    /** Store table of the service notices for doctors, by msgcode: {msgcode, msg}. */
    public static final String SERVICE_WORDS = "service_words";

    private Store store;

    @Override
    public void install(ApiServer server) {
        store = server.store();
        seed();
        server.route("app/v1/tool", "dtitlelist", this::titles);
        server.route("app/v1/tool", "dhospitaldepartmentlist", this::departments);
        server.route("app/v1/tool", "dhospitallist", this::hospitalsOfCity);
        server.route("app/v1/duser", "searchhospital", this::searchHospitals);
        server.route("app/v1/duser", "addhospital", this::addHospital);
        server.route("app/v1/word", "orderserviceword", call -> store.table(SERVICE_WORDS).all());
    }

    /**
     * Test hook: a hospital in the city (pid, cid as in the app's area file) with the named departments (all
     * departments when none are named). Returns its rid.
     */
    public String addHospital(String name, String pid, String cid, String... departments) {
        synchronized (store) {
            JsonObject row = hospital(name);
            row.addProperty("pid", pid);
            row.addProperty("cid", cid);
            if (departments.length > 0) {
                JsonArray own = new JsonArray();
                for (JsonObject department : store.table(DEPARTMENTS).all()) {
                    if (Arrays.asList(departments).contains(department.get("name").getAsString())) {
                        own.add(department.get("rid"));
                    }
                }
                row.add("departments", own);
            }
            return row.get("rid").getAsString();
        }
    }

    /** (no fields) -> List<List<ProfessionalTitle {rid, name, type, positiontype}>>, one list per kind. */
    private Object titles(ApiCall call) {
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (JsonObject title : store.table(TITLES).all()) {
            groups.computeIfAbsent(title.get("positiontype").getAsString(), k -> new JsonArray()).add(title);
        }
        JsonArray data = new JsonArray();
        for (JsonArray group : groups.values()) {
            data.add(group);
        }
        return data;
    }

    /** {hospitalid} -> List<Department {rid, name, children}>: the hospital's departments under their parents. */
    private Object departments(ApiCall call) {
        JsonObject hospital = store.table(HOSPITALS).get(call.require("hospitalid"));
        JsonArray own = hospital == null ? new JsonArray() : hospital.getAsJsonArray("departments");
        JsonArray data = new JsonArray();
        List<JsonObject> all = store.table(DEPARTMENTS).all();
        for (JsonObject parent : all) {
            if (parent.has("parent")) {
                continue;
            }
            JsonArray children = new JsonArray();
            for (JsonObject child : all) {
                if (child.has("parent") && child.get("parent").getAsString().equals(parent.get("rid").getAsString())
                        && own.contains(child.get("rid"))) {
                    children.add(item(child));
                }
            }
            if (children.size() > 0) {
                JsonObject department = item(parent);
                department.add("children", children);
                data.add(department);
            }
        }
        return data;
    }

    /** HospitalListReqEntity {pid, cid} -> List<CityItemEntity {rid, name}>. */
    private Object hospitalsOfCity(ApiCall call) {
        String cid = call.param("cid");
        JsonArray data = new JsonArray();
        for (JsonObject row : store.table(HOSPITALS).all()) {
            if (cid != null && row.has("cid") && cid.equals(row.get("cid").getAsString())) {
                data.add(item(row));
            }
        }
        return data;
    }

    /** {hospitalname} -> List<CityItemEntity> whose name holds the text. */
    private Object searchHospitals(ApiCall call) {
        String text = call.param("hospitalname");
        JsonArray data = new JsonArray();
        for (JsonObject row : store.table(HOSPITALS).all()) {
            if (text != null && !text.trim().isEmpty() && row.get("name").getAsString().contains(text.trim())) {
                data.add(item(row));
            }
        }
        return data;
    }

    /** {hospitalname, areaname} -> CityItemEntity {rid, name}. */
    private Object addHospital(ApiCall call) {
        JsonObject row = hospital(call.require("hospitalname").trim());
        row.addProperty("areaname", call.param("areaname"));
        return item(row);
    }

    private JsonObject hospital(String name) {
        JsonObject row = new JsonObject();
        row.addProperty("rid", store.nextId());
        row.addProperty("name", name);
        JsonArray departments = new JsonArray();
        for (JsonObject department : store.table(DEPARTMENTS).all()) {
            departments.add(department.get("rid"));
        }
        row.add("departments", departments);
        store.table(HOSPITALS).put(row.get("rid").getAsString(), row);
        return row;
    }

    private static JsonObject item(JsonObject row) {
        JsonObject item = new JsonObject();
        item.add("rid", row.get("rid"));
        item.add("name", row.get("name"));
        return item;
    }

    private void seed() {
        String[] words = {"患者已购买图文咨询，请在24小时内回复。", "患者已预约电话咨询，通话时间：%s，请准时接听。",
                "接单后请在30分钟内回复患者的就医问题。", "接单后请及时回复患者，团队成员均可查看本次咨询。",
                "患者已预约上门服务，请按约定时间上门。", "当前为免费义诊服务，请在24小时内回复。", "患者已购买在线门诊，请及时回复。"};
        for (int i = 0; i < words.length; i++) {
            JsonObject row = new JsonObject();
            row.addProperty("msgcode", String.valueOf(i + 1));
            row.addProperty("msg", words[i]);
            store.table(SERVICE_WORDS).put(String.valueOf(i + 1), row);
        }
        String[][] titles = {
                {"1", "医师", "主任医师"}, {"1", "医师", "副主任医师"}, {"1", "医师", "主治医师"}, {"1", "医师", "住院医师"},
                {"2", "护理", "主任护师"}, {"2", "护理", "副主任护师"}, {"2", "护理", "主管护师"}, {"2", "护理", "护师"},
                {"3", "药师", "主任药师"}, {"3", "药师", "副主任药师"}, {"3", "药师", "主管药师"}, {"3", "药师", "药师"}};
        for (String[] t : titles) {
            JsonObject row = new JsonObject();
            row.addProperty("rid", store.nextId());
            row.addProperty("name", t[2]);
            row.addProperty("type", t[1]);
            row.addProperty("positiontype", Integer.parseInt(t[0]));
            store.table(TITLES).put(row.get("rid").getAsString(), row);
        }
        String[][] departments = {
                {"内科", "心血管内科", "呼吸内科", "消化内科", "内分泌科", "神经内科"},
                {"外科", "普外科", "骨科", "神经外科", "泌尿外科"},
                {"儿科", "小儿内科", "新生儿科"},
                {"妇产科", "妇科", "产科"},
                {"其他", "全科", "中医科", "康复科"}};
        for (String[] d : departments) {
            JsonObject parent = new JsonObject();
            parent.addProperty("rid", store.nextId());
            parent.addProperty("name", d[0]);
            store.table(DEPARTMENTS).put(parent.get("rid").getAsString(), parent);
            for (int i = 1; i < d.length; i++) {
                JsonObject child = new JsonObject();
                child.addProperty("rid", store.nextId());
                child.addProperty("name", d[i]);
                child.add("parent", parent.get("rid"));
                store.table(DEPARTMENTS).put(child.get("rid").getAsString(), child);
            }
        }
    }
}
