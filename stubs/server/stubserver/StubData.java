package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The in-memory data of the backend replacement. It starts from seed.json beside this class
 * (read from the class path) and is changed only by the requests the server answers. Each table
 * is a list of JSON objects whose keys are the field names of the app's entities.
 */
public class StubData {

    private final JSONObject root;
    // Codes issued by appregister/getVerification, keyed by phone or e-mail.
    final Map<String, String> verificationCodes = new HashMap<>();
    // Files stored by the Qiniu upload, keyed by their key.
    final Map<String, byte[]> files = new HashMap<>();

    private StubData(JSONObject root) {
        this.root = root;
    }

    public static StubData load() {
        return new StubData(JSON.parseObject(readResource("stubserver/seed.json"), Feature.OrderedField));
    }

    static String readResource(String name) {
        try (InputStream in = StubData.class.getClassLoader().getResourceAsStream(name)) {
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException("cannot read " + name, e);
        }
    }

    public JSONObject config(String name) {
        return root.getJSONObject(name);
    }

    public JSONArray table(String name) {
        JSONArray t = root.getJSONArray(name);
        if (t == null) {
            t = new JSONArray();
            root.put(name, t);
        }
        return t;
    }

    public List<JSONObject> rows(String name) {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < table(name).size(); i++) {
            list.add(table(name).getJSONObject(i));
        }
        return list;
    }

    public JSONObject find(String name, String key, String value) {
        if (value == null) {
            return null;
        }
        for (JSONObject row : rows(name)) {
            if (value.equals(row.getString(key))) {
                return row;
            }
        }
        return null;
    }

    public List<JSONObject> where(String name, String key, String value) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject row : rows(name)) {
            if (value != null && value.equals(row.getString(key))) {
                list.add(row);
            }
        }
        return list;
    }

    public boolean remove(String name, JSONObject row) {
        return table(name).remove(row);
    }

    /** The next id of a table: one more than the largest numeric id in it. */
    public String nextId(String name, String key) {
        long max = 0;
        for (JSONObject row : rows(name)) {
            try {
                max = Math.max(max, Long.parseLong(row.getString(key)));
            } catch (NumberFormatException e) {
                // ids that are not numbers do not take part
            }
        }
        return String.valueOf(max + 1);
    }

    public JSONObject insert(String name, JSONObject row) {
        table(name).add(row);
        return row;
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }
}
