// Stand-in API server data: one JSON file per kind (tabs.json, products.json, ...) in the data
// folder (system property "jdmiaosha.stub.data", default stubs/data), read again on every call so
// a test can change the data between requests.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class DataStore {

    public static final String DATA_PROPERTY = "jdmiaosha.stub.data";

    public File getDir() {
        return new File(System.getProperty(DATA_PROPERTY, "stubs/data"));
    }

    /** The parsed content of <kind>.json, or null when there is no such file. */
    public Object read(String kind) {
        File file = new File(getDir(), kind + ".json");
        if (!file.isFile()) {
            return null;
        }
        try {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            return JSON.parse(text, Feature.OrderedField);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** <kind>.json as an array; empty when the file is missing. */
    public JSONArray array(String kind) {
        Object value = read(kind);
        return value == null ? new JSONArray() : (JSONArray) value;
    }

    /** <kind>.json as an object; empty when the file is missing. */
    public JSONObject object(String kind) {
        Object value = read(kind);
        return value == null ? new JSONObject(true) : (JSONObject) value;
    }
}
